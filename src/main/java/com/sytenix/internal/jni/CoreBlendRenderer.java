/*
 * Wraps a native blend renderer as a subclass of the hillshade renderer wrapper. One constructor
 * passes a raster, six RGB vectors, a color ramp and hillshade parameters to a single native
 * create call. The getters read each setting back as wrapper objects built from native handles.
 * Null object arguments reach native code as handle 0, and primitives pass through as given.
 */
package com.sytenix.internal.jni;

public class CoreBlendRenderer extends CoreHillshadeRenderer {
    private CoreBlendRenderer() {
    }

    /**
     * Adopts an existing native handle, and a handle of 0 returns null.
     */
    public static CoreBlendRenderer createCoreBlendRendererFromHandle(long handle) {
        if (handle != 0) {
            CoreBlendRenderer instance = new CoreBlendRenderer();
            if (instance.mHandle != 0) {
                CoreRasterRenderer.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     * slopeType must not be null, because getValue is called on it. Every other object argument
     * may be null and is sent as 0. For example, omitting gammas sends 0 in the seventh position.
     */
    public CoreBlendRenderer(CoreRaster raster,
                             CoreVector sourceMinRGB, CoreVector sourceMaxRGB,
                             CoreVector outputMinRGB, CoreVector outputMaxRGB,
                             CoreVector noDataRGB, CoreVector gammas,
                             CoreColorRamp colorRamp,
                             double azimuth, double altitude, double zFactor,
                             CoreSlopeType slopeType, double pixelSizeX, double pixelSizeY, int bandIndex) {
        mHandle = nativeCreateWithParameters(
            raster != null ? raster.getHandle() : 0,
            sourceMinRGB != null ? sourceMinRGB.getHandle() : 0,
            sourceMaxRGB != null ? sourceMaxRGB.getHandle() : 0,
            outputMinRGB != null ? outputMinRGB.getHandle() : 0,
            outputMaxRGB != null ? outputMaxRGB.getHandle() : 0,
            noDataRGB != null ? noDataRGB.getHandle() : 0,
            gammas != null ? gammas.getHandle() : 0,
            colorRamp != null ? colorRamp.getHandle() : 0,
            azimuth,
            altitude,
            zFactor,
            slopeType.getValue(),
            pixelSizeX,
            pixelSizeY,
            bandIndex);
    }

    /**
     * The argument order must match the Java call exactly. Many parameters share the types long or
     * double, so swapping two of them would still compile and send the wrong values.
     */
    private static native long nativeCreateWithParameters(long raster,
                                                          long sourceMinRGB, long sourceMaxRGB,
                                                          long outputMinRGB, long outputMaxRGB,
                                                          long noDataRGB, long gammas,
                                                          long colorRamp,
                                                          double azimuth, double altitude, double zFactor,
                                                          int slopeType, double pixelSizeX, double pixelSizeY,
                                                          int bandIndex);

    public CoreColorRamp getColorRamp() {
        return CoreColorRamp.createCoreColorRampFromHandle(nativeGetColorRamp(getHandle()));
    }

    private static native long nativeGetColorRamp(long handle);

    public CoreRaster getElevationRaster() {
        return CoreRaster.createFromHandle(nativeGetElevationRaster(getHandle()));
    }

    private static native long nativeGetElevationRaster(long handle);

    /**
     * The array getters return CoreArray wrappers, not the CoreVector types that the constructor
     * accepts.
     */
    public CoreArray getGammas() {
        return CoreArray.createFromHandle(nativeGetGammas(getHandle()));
    }

    private static native long nativeGetGammas(long handle);

    public CoreArray getNoDataValues() {
        return CoreArray.createFromHandle(nativeGetNoDataValues(getHandle()));
    }

    private static native long nativeGetNoDataValues(long handle);

    public CoreArray getOutputMaxValues() {
        return CoreArray.createFromHandle(nativeGetOutputMaxValues(getHandle()));
    }

    private static native long nativeGetOutputMaxValues(long handle);

    public CoreArray getOutputMinValues() {
        return CoreArray.createFromHandle(nativeGetOutputMinValues(getHandle()));
    }

    private static native long nativeGetOutputMinValues(long handle);

    public CoreArray getSourceMaxValues() {
        return CoreArray.createFromHandle(nativeGetSourceMaxValues(getHandle()));
    }

    private static native long nativeGetSourceMaxValues(long handle);

    public CoreArray getSourceMinValues() {
        return CoreArray.createFromHandle(nativeGetSourceMinValues(getHandle()));
    }

    private static native long nativeGetSourceMinValues(long handle);
}
