/*
 * CoreGeometricEffect subclass built from a dash template vector. It can read that template back
 * and clone itself through native code.
 */
package com.sytenix.internal.jni;

public class CoreDashGeometricEffect extends CoreGeometricEffect {
    protected CoreDashGeometricEffect() {
    }

    public static CoreDashGeometricEffect createCoreDashGeometricEffectFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDashGeometricEffect instance = new CoreDashGeometricEffect();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null template is sent to native code as handle 0.
     */
    public CoreDashGeometricEffect(CoreVector dashTemplate) {
        mHandle = nativeCreateWithDashTemplate((dashTemplate != null ? dashTemplate.getHandle() : 0));
    }

    public CoreVector getDashTemplate() {
        return CoreVector.createCoreVectorFromHandle(nativeGetDashTemplate(getHandle()));
    }

    /**
     * Native code copies the effect and the copy's handle is wrapped. A 0 handle yields null.
     */
    @Override
    public CoreDashGeometricEffect clone() {
        return CoreDashGeometricEffect.createCoreDashGeometricEffectFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreateWithDashTemplate(long dashTemplate);
    private static native long nativeGetDashTemplate(long handle);
    private static native long nativeClone(long handle);
}
