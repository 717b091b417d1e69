/*
 * Wraps a native KML placemark. Its geometry can be read and replaced either as a general geometry
 * or as a KML geometry, and its graphic type, geometry list and attribute dictionary can be read.
 * Every getter wraps the handle returned by native code in a new Java object. Every setter passes
 * the argument's handle, or zero for null. Handle storage and disposal are inherited from
 * CoreKMLNode.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML Placemark handle.
 */
public class CoreKMLPlacemark extends CoreKMLNode {
    /**
     * The public no-argument constructor already allocates a native placemark. The factory
     * therefore destroys that object before adopting the given handle; without this step, each
     * adoption would leave one native placemark unfreed.
     */
    public static CoreKMLPlacemark createCoreKMLPlacemarkFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLPlacemark instance = new CoreKMLPlacemark();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLPlacemark() {
        mHandle = nativeCreate();
    }

    public CoreKMLPlacemark(CoreKMLGeometry geometry) {
        // A null geometry reaches native code as handle zero.
        mHandle = nativeCreateWithGeometry((geometry != null ? geometry.getHandle() : 0));
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CoreGeometry value) {
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLGraphicType getGraphicType() {
        // fromValue turns the native integer code into the enum and throws for a code it does not
        // list.
        return CoreKMLGraphicType.fromValue(nativeGetGraphicType(getHandle()));
    }

    public CoreVector getGeometries() {
        return CoreVector.createCoreVectorFromHandle(nativeGetGeometries(getHandle()));
    }

    public CoreKMLGeometry getKMLGeometry() {
        return CoreKMLGeometry.createFromHandle(nativeGetKMLGeometry(getHandle()));
    }

    public void setKMLGeometry(CoreKMLGeometry value) {
        nativeSetKMLGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithGeometry(long geometry);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native int nativeGetGraphicType(long handle);
    private static native long nativeGetGeometries(long handle);
    private static native long nativeGetKMLGeometry(long handle);
    private static native void nativeSetKMLGeometry(long handle, long value);
    private static native long nativeGetAttributes(long handle);
}
