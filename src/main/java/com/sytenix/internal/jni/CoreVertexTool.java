package com.sytenix.internal.jni;

public class CoreVertexTool extends CoreGeometryEditorTool {
    public static CoreVertexTool createCoreVertexToolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreVertexTool instance = new CoreVertexTool();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreVertexTool() {
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();
}
