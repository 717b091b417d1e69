/*
 * Wraps a native map image sublayer by handle. The two public constructors create a native object
 * from a sublayer id, optionally with a source, while createCoreArcGISMapImageSublayerFromHandle
 * and clone wrap handles returned by native code. Each accessor passes getHandle() to a static
 * native method and wraps any returned handle, yielding null when the handle is 0.
 */
package com.sytenix.internal.jni;

public class CoreArcGISMapImageSublayer extends CoreArcGISSublayer {
    protected CoreArcGISMapImageSublayer() {
    }

    /**
     * Adopts an existing handle without a native create call; a handle of 0 maps to null.
     */
    public static CoreArcGISMapImageSublayer createCoreArcGISMapImageSublayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISMapImageSublayer instance = new CoreArcGISMapImageSublayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcGISMapImageSublayer(long id) {
        mHandle = nativeCreateWithId(id);
    }

    public CoreArcGISMapImageSublayer(long id, CoreSublayerSource source) {
        // A null source is sent as handle 0 rather than dereferenced.
        mHandle = nativeCreateWithIdSource(id, (source != null ? source.getHandle() : 0));
    }

    public boolean getDefaultVisibility() {
        return nativeGetDefaultVisibility(getHandle());
    }

    public void setDefinitionExpression(String value) {
        nativeSetDefinitionExpression(getHandle(), value);
    }

    public CoreVector getLabelDefinitions() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle()));
    }

    public void setLabelsEnabled(boolean value) {
        nativeSetLabelsEnabled(getHandle(), value);
    }

    public void setMaxScale(double value) {
        nativeSetMaxScale(getHandle(), value);
    }

    public void setMinScale(double value) {
        nativeSetMinScale(getHandle(), value);
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public void setOpacity(float value) {
        nativeSetOpacity(getHandle(), value);
    }

    public void setRenderer(CoreRenderer value) {
        // Uses the same 0-for-null convention as the constructor's source argument.
        nativeSetRenderer(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public void setScaleSymbols(boolean value) {
        nativeSetScaleSymbols(getHandle(), value);
    }

    public CoreSublayerSource getSource() {
        return CoreSublayerSource.createCoreSublayerSourceFromHandle(nativeGetSource(getHandle()));
    }

    public CoreServiceFeatureTable getTable() {
        // Null when the native side returns handle 0 for the table.
        return CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(nativeGetTable(getHandle()));
    }

    public CoreArcGISMapImageSublayer clone() {
        // Produces a separate native object through nativeClone and wraps its new handle, without
        // going through Object.clone. The result is null if native code returns 0.
        return CoreArcGISMapImageSublayer.createCoreArcGISMapImageSublayerFromHandle(nativeClone(getHandle()));
    }

    /**
     * Object arguments cross to native code as handles, with 0 standing for null.
     */
    private static native long nativeCreateWithId(long id);
    private static native long nativeCreateWithIdSource(long id, long source);
    private static native boolean nativeGetDefaultVisibility(long handle);
    private static native void nativeSetDefinitionExpression(long handle, String value);
    private static native long nativeGetLabelDefinitions(long handle);
    private static native void nativeSetLabelsEnabled(long handle, boolean value);
    private static native void nativeSetMaxScale(long handle, double value);
    private static native void nativeSetMinScale(long handle, double value);
    private static native void nativeSetName(long handle, String value);
    private static native void nativeSetOpacity(long handle, float value);
    private static native void nativeSetRenderer(long handle, long value);
    private static native void nativeSetScaleSymbols(long handle, boolean value);
    private static native long nativeGetSource(long handle);
    private static native long nativeGetTable(long handle);
    private static native long nativeClone(long handle);
}
