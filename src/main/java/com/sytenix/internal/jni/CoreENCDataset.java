/*
 * Wraps a native ENC dataset and reads its authorization flag, description, extent, name and
 * volume name through static native calls keyed by the handle. Its no-argument constructor is
 * public and creates a fresh native dataset, which shapes how the factory adopts an existing
 * handle. Release follows a once-only dispose path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ENC Dataset handle.
 */
public class CoreENCDataset implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for 0 before any native object is built.
     */
    public static CoreENCDataset createCoreENCDatasetFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The constructor has already created its own native dataset, so that handle is destroyed
        // before the given one is adopted; otherwise it would never be released.
        CoreENCDataset instance = new CoreENCDataset();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreENCDataset() {
        mHandle = nativeCreate();
    }

    public boolean getAuthorized() {
        return nativeGetAuthorized(getHandle());
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        // Strings come back as UTF-8 bytes; a null array yields null, not an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVolumeName() {
        byte[] bytes = nativeGetVolumeName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose gets past compareAndSet, so nativeDestroy runs once per wrapper.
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
    private static native boolean nativeGetAuthorized(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native long nativeGetExtent(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native byte[] nativeGetVolumeName(long handle);
}
