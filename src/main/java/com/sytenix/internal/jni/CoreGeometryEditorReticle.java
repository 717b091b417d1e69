/*
 * Owns a native reticle object that holds an image and its width and height. The object is either
 * created natively by the public constructor or adopted from an existing handle. Setters pass
 * image handles to native code, sending null as 0, and the getters read the current values back.
 * dispose frees the native object at most once per wrapper, whether it is called directly, through
 * close or from finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometryEditorReticle implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The no-argument constructor already allocates a native reticle, so that object is destroyed
     * before the given handle replaces it; without this step it would be left with no owner.
     */
    public static CoreGeometryEditorReticle createCoreGeometryEditorReticleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorReticle instance = new CoreGeometryEditorReticle();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeometryEditorReticle() {
        mHandle = nativeCreate();
    }

    public float getHeight() {
        return nativeGetHeight(getHandle());
    }

    public float getWidth() {
        return nativeGetWidth(getHandle());
    }

    public CoreImage getImage() {
        return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
    }

    public void setImage(CoreImage image) {
        nativeSetImage(getHandle(), (image != null ? image.getHandle() : 0));
    }

    /**
     * Sets the image and an explicit size in one native call; width and height are passed as
     * given, with no range check.
     */
    public void setImageWithSize(CoreImage image, float width, float height) {
        nativeSetImageWithSize(getHandle(), (image != null ? image.getHandle() : 0), width, height);
    }

    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call does teardown; disposeCallbacks runs before nativeDestroy while the
     * handle is still valid.
     */
    public void dispose() {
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
    private static native long nativeCreate();
    private static native float nativeGetHeight(long handle);
    private static native float nativeGetWidth(long handle);
    private static native long nativeGetImage(long handle);
    private static native void nativeSetImage(long handle, long image);
    private static native void nativeSetImageWithSize(long handle, long image, float width, float height);
}
