/*
 * Creates and edits native marker scene symbols held in the inherited handle. The public
 * constructor builds one from a style plus width, height and depth. Six static factories each
 * build one shape from only the sizes that shape takes, such as a single diameter for a sphere.
 * All of them pass colors as handles and anchor positions as int codes, and the factories wrap the
 * result through createCoreSimpleMarkerSceneSymbolFromHandle.
 */
package com.sytenix.internal.jni;

public class CoreSimpleMarkerSceneSymbol extends CoreMarkerSceneSymbol {
    protected CoreSimpleMarkerSceneSymbol() {
    }

    /**
     * Returns null for handle 0. This lets every static factory below report a 0 handle from
     * native code as null instead of a wrapper around 0.
     */
    public static CoreSimpleMarkerSceneSymbol createCoreSimpleMarkerSceneSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSimpleMarkerSceneSymbol instance = new CoreSimpleMarkerSceneSymbol();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSimpleMarkerSceneSymbol(CoreSimpleMarkerSceneSymbolStyle style, CoreColor color, double width, double height, double depth, CoreSceneSymbolAnchorPosition anchorPosition) {
        // style and anchorPosition must not be null. A null color is sent as handle 0, and width,
        // height and depth pass through unchanged.
        mHandle = nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(style.getValue(), (color != null ? color.getHandle() : 0), width, height, depth, anchorPosition.getValue());
    }

    public CoreSimpleMarkerSceneSymbolStyle getStyle() {
        // An unmapped code from native code makes fromValue throw UnsupportedOperationException.
        return CoreSimpleMarkerSceneSymbolStyle.fromValue(nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreSimpleMarkerSceneSymbolStyle value) {
        nativeSetStyle(getHandle(), value.getValue());
    }

    public static CoreSimpleMarkerSceneSymbol coneWithColorDiameterHeightAnchorPosition(CoreColor color, double diameter, double height, CoreSceneSymbolAnchorPosition anchorPosition) {
        // Unlike the constructor, the factories take no style argument. Each one picks its shape
        // by the native function it calls and takes only the dimensions that shape uses, here a
        // diameter and a height.
        return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeConeWithColorDiameterHeightAnchorPosition((color != null ? color.getHandle() : 0), diameter, height, anchorPosition.getValue()));
    }

    public static CoreSimpleMarkerSceneSymbol cubeWithColorSizeAnchorPosition(CoreColor color, double size, CoreSceneSymbolAnchorPosition anchorPosition) {
        // The cube factory takes a single size rather than separate width, height and depth
        // values.
        return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeCubeWithColorSizeAnchorPosition((color != null ? color.getHandle() : 0), size, anchorPosition.getValue()));
    }

    public static CoreSimpleMarkerSceneSymbol cylinderWithColorDiameterHeightAnchorPosition(CoreColor color, double diameter, double height, CoreSceneSymbolAnchorPosition anchorPosition) {
        return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeCylinderWithColorDiameterHeightAnchorPosition((color != null ? color.getHandle() : 0), diameter, height, anchorPosition.getValue()));
    }

    public static CoreSimpleMarkerSceneSymbol diamondWithColorSizeHeightAnchorPosition(CoreColor color, double size, double height, CoreSceneSymbolAnchorPosition anchorPosition) {
        return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeDiamondWithColorSizeHeightAnchorPosition((color != null ? color.getHandle() : 0), size, height, anchorPosition.getValue()));
    }

    public static CoreSimpleMarkerSceneSymbol sphereWithColorDiameterAnchorPosition(CoreColor color, double diameter, CoreSceneSymbolAnchorPosition anchorPosition) {
        // The sphere factory takes only a diameter. As with the other factories, anchorPosition
        // must not be null, and a null color becomes handle 0.
        return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeSphereWithColorDiameterAnchorPosition((color != null ? color.getHandle() : 0), diameter, anchorPosition.getValue()));
    }

    public static CoreSimpleMarkerSceneSymbol tetrahedronWithColorSizeHeightAnchorPosition(CoreColor color, double size, double height, CoreSceneSymbolAnchorPosition anchorPosition) {
        // Takes a size and a height, the same pair as the diamond factory, but calls a different
        // native function.
        return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeTetrahedronWithColorSizeHeightAnchorPosition((color != null ? color.getHandle() : 0), size, height, anchorPosition.getValue()));
    }

    private static native long nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(int style, long color, double width, double height, double depth, int anchorPosition);
    private static native int nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, int value);
    private static native long nativeConeWithColorDiameterHeightAnchorPosition(long color, double diameter, double height, int anchorPosition);
    private static native long nativeCubeWithColorSizeAnchorPosition(long color, double size, int anchorPosition);
    private static native long nativeCylinderWithColorDiameterHeightAnchorPosition(long color, double diameter, double height, int anchorPosition);
    private static native long nativeDiamondWithColorSizeHeightAnchorPosition(long color, double size, double height, int anchorPosition);
    private static native long nativeSphereWithColorDiameterAnchorPosition(long color, double diameter, int anchorPosition);
    private static native long nativeTetrahedronWithColorSizeHeightAnchorPosition(long color, double size, double height, int anchorPosition);
}
