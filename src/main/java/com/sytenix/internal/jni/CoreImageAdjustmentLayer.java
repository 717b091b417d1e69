/*
 * Wraps an existing native layer handle without creating a native layer; a zero handle returns
 * null instead of an object.
 */
package com.sytenix.internal.jni;

public class CoreImageAdjustmentLayer extends CoreLayer {
    protected CoreImageAdjustmentLayer() {
    }

    public static CoreImageAdjustmentLayer createCoreImageAdjustmentLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreImageAdjustmentLayer instance = new CoreImageAdjustmentLayer();
        instance.mHandle = handle;
        return instance;
    }


}
