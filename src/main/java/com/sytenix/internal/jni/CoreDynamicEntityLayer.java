/*
 * Layer wrapper that reaches a native dynamic entity layer through the handle inherited from
 * CoreLayer, adding access to its data source and cloning.
 */
package com.sytenix.internal.jni;

public class CoreDynamicEntityLayer extends CoreLayer {
    protected CoreDynamicEntityLayer() {
    }

    public static CoreDynamicEntityLayer createCoreDynamicEntityLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntityLayer instance = new CoreDynamicEntityLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDynamicEntityDataSource getDataSource() {
        return CoreDynamicEntityDataSource.createCoreDynamicEntityDataSourceFromHandle(nativeGetDataSource(getHandle()));
    }

    /**
     * Returns a new wrapper around the handle native code gives back, or null if that handle is 0.
     */
    public CoreDynamicEntityLayer clone() {
        return CoreDynamicEntityLayer.createCoreDynamicEntityLayerFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeGetDataSource(long handle);
    private static native long nativeClone(long handle);
}
