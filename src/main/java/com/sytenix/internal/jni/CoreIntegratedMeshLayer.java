/*
 * Wraps a native integrated mesh layer and exposes its altitude offset, altitude unit and URI. The
 * layer can be created from an item or a URI, or by adopting an existing native handle. Every
 * accessor passes the handle held in the inherited mHandle to a static native method, then wraps
 * or decodes the result.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreIntegratedMeshLayer extends CoreLayer {
    protected CoreIntegratedMeshLayer() {
    }

    /**
     * Returns null for handle 0. Otherwise the protected no-argument constructor builds an empty
     * wrapper and the handle is stored in it, so the wrapper stands for that native object.
     */
    public static CoreIntegratedMeshLayer createCoreIntegratedMeshLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIntegratedMeshLayer instance = new CoreIntegratedMeshLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreIntegratedMeshLayer(CoreItem item) {
        // A null item reaches native code as handle 0.
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CoreIntegratedMeshLayer(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public double getAltitudeOffset() {
        return nativeGetAltitudeOffset(getHandle());
    }

    public void setAltitudeOffset(double value) {
        nativeSetAltitudeOffset(getHandle(), value);
    }

    public CoreLinearUnit getAltitudeUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetAltitudeUnit(getHandle()));
    }

    public void setAltitudeUnit(CoreLinearUnit value) {
        nativeSetAltitudeUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getURI() {
        // Native code returns UTF-8 bytes. A null array becomes a null String, not an empty one.
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The copy is made on the native side, and its handle is wrapped through the factory above, so
     * a 0 handle yields null.
     */
    public CoreIntegratedMeshLayer clone() {
        return CoreIntegratedMeshLayer.createCoreIntegratedMeshLayerFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithUri(String uri);
    private static native double nativeGetAltitudeOffset(long handle);
    private static native void nativeSetAltitudeOffset(long handle, double value);
    private static native long nativeGetAltitudeUnit(long handle);
    private static native void nativeSetAltitudeUnit(long handle, long value);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeClone(long handle);
}
