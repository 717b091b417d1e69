/*
 * Geometry editor tool wrapper that either creates its own native object or adopts an existing
 * handle, and reads or replaces its interaction configuration through native calls.
 */
package com.sytenix.internal.jni;

public class CoreVertexTool extends CoreGeometryEditorTool {
    public static CoreVertexTool createCoreVertexToolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The public constructor has already allocated a native tool, so that object is destroyed
        // here before the adopted handle replaces it.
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

    public CoreInteractionConfiguration getConfiguration() {
        return CoreInteractionConfiguration.createCoreInteractionConfigurationFromHandle(nativeGetConfiguration(getHandle()));
    }

    public void setConfiguration(CoreInteractionConfiguration value) {
        // A null configuration is sent as handle 0.
        nativeSetConfiguration(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeCreate();
    private static native long nativeGetConfiguration(long handle);
    private static native void nativeSetConfiguration(long handle, long value);
}
