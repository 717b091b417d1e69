package com.sytenix.internal.jni;

public class CoreRasterLayer extends CoreImageAdjustmentLayer {
    protected CoreRasterLayer() {
    }

    public static CoreRasterLayer createCoreRasterLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRasterLayer instance = new CoreRasterLayer();
        instance.mHandle = handle;
        return instance;
    }


}
