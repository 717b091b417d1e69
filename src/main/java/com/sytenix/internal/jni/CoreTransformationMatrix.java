/*
 * Owns a native transformation matrix described by a rotation quaternion and a translation, each
 * component read back through a native call. Factories create identity or
 * quaternion-plus-translation matrices. addTransformation and subtractTransformation combine two
 * matrices into a new wrapper. Every returned matrix owns its own handle and must be released
 * through dispose, close or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransformationMatrix implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreTransformationMatrix() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper takes ownership. Both factories and
     * both combine methods build their results this way.
     */
    public static CoreTransformationMatrix createCoreTransformationMatrixFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTransformationMatrix instance = new CoreTransformationMatrix();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreTransformationMatrix createIdentityMatrix() {
        return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeCreateIdentityMatrix());
    }

    public static CoreTransformationMatrix createWithQuaternionAndTranslation(double quaternionX, double quaternionY, double quaternionZ, double quaternionW, double translationX, double translationY, double translationZ) {
        // Arguments go to native code in x, y, z, w order, then the translation. For example, (0,
        // 0, 0, 1, 5, 0, 0) is a unit quaternion with no rotation plus a shift of 5 along x.
        return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeCreateWithQuaternionAndTranslation(quaternionX, quaternionY, quaternionZ, quaternionW, translationX, translationY, translationZ));
    }

    /**
     * The getters list W first, unlike the factory's argument order, so match components by name
     * rather than position.
     */
    public double getQuaternionW() {
        return nativeGetQuaternionW(getHandle());
    }

    public double getQuaternionX() {
        return nativeGetQuaternionX(getHandle());
    }

    public double getQuaternionY() {
        return nativeGetQuaternionY(getHandle());
    }

    public double getQuaternionZ() {
        return nativeGetQuaternionZ(getHandle());
    }

    public double getTranslationX() {
        return nativeGetTranslationX(getHandle());
    }

    public double getTranslationY() {
        return nativeGetTranslationY(getHandle());
    }

    public double getTranslationZ() {
        return nativeGetTranslationZ(getHandle());
    }

    public CoreTransformationMatrix addTransformation(CoreTransformationMatrix transformation) {
        // A null argument is sent as handle 0. This wrapper's handle is not changed, and the
        // combined result is a separate wrapper that needs its own disposal.
        return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeAddTransformation(getHandle(), (transformation != null ? transformation.getHandle() : 0)));
    }

    public CoreTransformationMatrix subtractTransformation(CoreTransformationMatrix transformation) {
        return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeSubtractTransformation(getHandle(), (transformation != null ? transformation.getHandle() : 0)));
    }

    /**
     * Empty hook that dispose runs before the native handle is freed, so a subclass can detach
     * callbacks while the handle is still valid.
     */
    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The compare-and-set makes cleanup run once, in this order: callbacks, then the weak
        // reference helper, then the native matrix.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateIdentityMatrix();
    private static native long nativeCreateWithQuaternionAndTranslation(double quaternionX, double quaternionY, double quaternionZ, double quaternionW, double translationX, double translationY, double translationZ);
    private static native double nativeGetQuaternionW(long handle);
    private static native double nativeGetQuaternionX(long handle);
    private static native double nativeGetQuaternionY(long handle);
    private static native double nativeGetQuaternionZ(long handle);
    private static native double nativeGetTranslationX(long handle);
    private static native double nativeGetTranslationY(long handle);
    private static native double nativeGetTranslationZ(long handle);
    private static native long nativeAddTransformation(long handle, long transformation);
    private static native long nativeSubtractTransformation(long handle, long transformation);
}
