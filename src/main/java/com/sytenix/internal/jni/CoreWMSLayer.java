package com.sytenix.internal.jni;

public class CoreWMSLayer extends CoreImageAdjustmentLayer {
    protected CoreWMSLayer() {
    }

    public static CoreWMSLayer createCoreWMSLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreWMSLayer instance = new CoreWMSLayer();
        instance.mHandle = handle;
        return instance;
    }


}
