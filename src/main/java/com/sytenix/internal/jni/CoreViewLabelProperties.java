/*
 * Holds a native label properties object with two flags, animation and labeling. The public
 * constructor allocates a new native object from both flags, while the factory adopts an existing
 * handle. Getters and setters go straight to native code with no Java-side copy, so a read
 * reflects the latest set. dispose frees any weak global reference helper first and then the
 * native object, once only.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native view label properties handle.
 */
public class CoreViewLabelProperties implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Handle of a weak global reference helper; it stays 0 unless set, and dispose frees it with
     * JniHelper before destroying the object.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreViewLabelProperties() {
    }

    /**
     * Returns null for handle 0; otherwise the instance owns the handle and destroys it on
     * dispose.
     */
    public static CoreViewLabelProperties createCoreViewLabelPropertiesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreViewLabelProperties instance = new CoreViewLabelProperties();
        instance.mHandle = handle;
        return instance;
    }

    public CoreViewLabelProperties(boolean animationEnabled, boolean labelingEnabled) {
        mHandle = nativeCreateWithAnimationEnabledLabelingEnabled(animationEnabled, labelingEnabled);
    }

    public boolean isAnimationEnabled() {
        return nativeIsAnimationEnabled(getHandle());
    }

    public void setAnimationEnabled(boolean value) {
        nativeSetAnimationEnabled(getHandle(), value);
    }

    public boolean isLabelingEnabled() {
        return nativeIsLabelingEnabled(getHandle());
    }

    public void setLabelingEnabled(boolean value) {
        nativeSetLabelingEnabled(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // The helper is released before the object it refers to, and only when one exists.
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

    private static native long nativeCreateWithAnimationEnabledLabelingEnabled(boolean animationEnabled, boolean labelingEnabled);
    public static native void nativeDestroy(long handle);
    private static native boolean nativeIsAnimationEnabled(long handle);
    private static native void nativeSetAnimationEnabled(long handle, boolean value);
    private static native boolean nativeIsLabelingEnabled(long handle);
    private static native void nativeSetLabelingEnabled(long handle, boolean value);
}
