/*
 * Wraps a native layer built on a feature collection, keeping the native handle in the inherited
 * mHandle field. An instance comes either from the public constructor, which has native code
 * create a layer, or from the factory, which adopts an existing handle. After that, every accessor
 * passes that handle to a static native method and wraps the handle it gets back.
 */
package com.sytenix.internal.jni;

public class CoreFeatureCollectionLayer extends CoreLayer {
    protected CoreFeatureCollectionLayer() {
    }

    /**
     * Returns null for handle 0 instead of a wrapper around nothing.
     */
    public static CoreFeatureCollectionLayer createCoreFeatureCollectionLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureCollectionLayer instance = new CoreFeatureCollectionLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreFeatureCollectionLayer(CoreFeatureCollection featureCollection) {
        mHandle = nativeCreate((featureCollection != null ? featureCollection.getHandle() : 0));
    }

    public CoreArrayObservable getLayers() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetLayers(getHandle()));
    }

    public CoreFeatureCollection getFeatureCollection() {
        return CoreFeatureCollection.createCoreFeatureCollectionFromHandle(nativeGetFeatureCollection(getHandle()));
    }

    public CoreFeatureCollectionLayer clone() {
        return CoreFeatureCollectionLayer.createCoreFeatureCollectionLayerFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreate(long featureCollection);
    private static native long nativeGetLayers(long handle);
    private static native long nativeGetFeatureCollection(long handle);
    private static native long nativeClone(long handle);
}
