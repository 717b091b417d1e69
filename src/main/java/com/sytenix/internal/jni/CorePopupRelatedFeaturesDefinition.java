/*
 * Holds one native related-features definition through a long handle and passes reads and writes
 * of its show flag and sort order to native calls. Each getter and setter sends the current
 * handle, which becomes 0 once the object is disposed. Instances come from the no-argument
 * constructor, which asks native code for a new object, or from the static factory, which adopts
 * an existing handle. The native release runs at most once, whether it is reached from close,
 * dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native PopupRelatedFeaturesDefinition handle.
 */
public class CorePopupRelatedFeaturesDefinition implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CorePopupRelatedFeaturesDefinition createCorePopupRelatedFeaturesDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The constructor has already allocated a native object, so that object is destroyed here
        // before the passed handle replaces it; without this step it would leak.
        CorePopupRelatedFeaturesDefinition instance = new CorePopupRelatedFeaturesDefinition();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CorePopupRelatedFeaturesDefinition() {
        mHandle = nativeCreate();
    }

    public boolean getShowRelatedFeatures() {
        return nativeGetShowRelatedFeatures(getHandle());
    }

    public void setShowRelatedFeatures(boolean value) {
        nativeSetShowRelatedFeatures(getHandle(), value);
    }

    public CoreVector getSortOrder() {
        return CoreVector.createCoreVectorFromHandle(nativeGetSortOrder(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet flips the flag exactly once, so a later close or finalizer call does
        // nothing, and a zero handle still leaves the object marked disposed.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
    private static native boolean nativeGetShowRelatedFeatures(long handle);
    private static native void nativeSetShowRelatedFeatures(long handle, boolean value);
    private static native long nativeGetSortOrder(long handle);
}
