/*
 * Wraps one native geocode result, held as a long handle, with read-only access. Each getter
 * forwards to a static native method, decodes the label from UTF-8 bytes, and wraps returned
 * point, envelope and dictionary handles through their factories. Instances come only from an
 * existing handle, and dispose, reached from close or finalize, frees that handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geocode result handle.
 */
public class CoreGeocodeResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Unlike the parameters wrapper, this constructor creates no native object, so the factory can
     * set the handle without destroying anything first.
     */
    protected CoreGeocodeResult() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper owns the handle and destroys it on
     * dispose.
     */
    public static CoreGeocodeResult createCoreGeocodeResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeocodeResult instance = new CoreGeocodeResult();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public CorePoint getDisplayLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetDisplayLocation(getHandle()));
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CorePoint getInputLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetInputLocation(getHandle()));
    }

    public String getLabel() {
        byte[] bytes = nativeGetLabel(getHandle());
        // A null byte array yields a null label rather than an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CorePoint getRouteLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetRouteLocation(getHandle()));
    }

    public double getScore() {
        return nativeGetScore(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag lets only the first of close, dispose or the finalizer release the
        // handle; a zero handle is marked disposed without any native calls.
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
    private static native long nativeGetAttributes(long handle);
    private static native long nativeGetDisplayLocation(long handle);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetInputLocation(long handle);
    private static native byte[] nativeGetLabel(long handle);
    private static native long nativeGetRouteLocation(long handle);
    private static native double nativeGetScore(long handle);
}
