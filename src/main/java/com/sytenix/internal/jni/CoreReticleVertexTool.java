/*
 * Extends the geometry editor tool with a reticle and an interaction configuration, both read and
 * set as native handles; each getter wraps the returned handle in a new Java object, or null for
 * 0, and each setter passes null as 0.
 */
package com.sytenix.internal.jni;

public class CoreReticleVertexTool extends CoreGeometryEditorTool {
    public static CoreReticleVertexTool createCoreReticleVertexToolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreReticleVertexTool instance = new CoreReticleVertexTool();
        // Destroys the native tool that the public constructor just created, so only the adopted
        // handle remains.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreReticleVertexTool() {
        mHandle = nativeCreate();
    }

    /**
     * Repeated calls give distinct wrappers over whatever handle native code returns.
     */
    public CoreReticleInteractionConfiguration getConfiguration() {
        return CoreReticleInteractionConfiguration.createCoreReticleInteractionConfigurationFromHandle(nativeGetConfiguration(getHandle()));
    }

    public void setConfiguration(CoreReticleInteractionConfiguration value) {
        nativeSetConfiguration(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreGeometryEditorReticle getReticle() {
        return CoreGeometryEditorReticle.createCoreGeometryEditorReticleFromHandle(nativeGetReticle(getHandle()));
    }

    public void setReticle(CoreGeometryEditorReticle value) {
        nativeSetReticle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeCreate();
    private static native long nativeGetConfiguration(long handle);
    private static native void nativeSetConfiguration(long handle, long value);
    private static native long nativeGetReticle(long handle);
    private static native void nativeSetReticle(long handle, long value);
}
