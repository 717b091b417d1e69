/*
 * Wraps a native feature type handle and exposes its domains, id, name and templates as wrappers
 * around native handles. Each getter asks the native side again, and the handle is destroyed once
 * through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature type handle.
 */
public class CoreFeatureType implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureType() {
    }

    public static CoreFeatureType createCoreFeatureTypeFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureType instance = new CoreFeatureType();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Each call builds a new dictionary wrapper from a fresh native handle.
     */
    public CoreDictionary getDomains() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetDomains(getHandle()));
    }

    /**
     * The id comes back as an element wrapper rather than a Java primitive.
     */
    public CoreElement getId() {
        return CoreElement.createCoreElementFromHandle(nativeGetId(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * CoreArray.createFromHandle builds the wrapper for the returned template collection.
     */
    public CoreArray getTemplates() {
        return CoreArray.createFromHandle(nativeGetTemplates(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call acts, and only when a handle exists. The helper is released before the
     * native handle, and both end at zero.
     */
    public void dispose() {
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
    private static native long nativeGetDomains(long handle);
    private static native long nativeGetId(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetTemplates(long handle);
}
