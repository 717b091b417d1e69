/*
 * Wraps a native feature template handle and reads its description, drawing tool, name and
 * prototype attributes. Each getter calls the native side anew instead of caching, and the handle
 * is destroyed once through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature template handle.
 */
public class CoreFeatureTemplate implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureTemplate() {
    }

    public static CoreFeatureTemplate createCoreFeatureTemplateFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureTemplate instance = new CoreFeatureTemplate();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Decodes native UTF-8 bytes; a null array gives null rather than an empty string.
     */
    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * A native drawing tool code with no CoreDrawingTool constant throws
     * UnsupportedOperationException.
     */
    public CoreDrawingTool getDrawingTool() {
        return CoreDrawingTool.fromValue(nativeGetDrawingTool(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns the attribute values as a dictionary wrapper built from the native handle.
     */
    public CoreDictionary getPrototypeAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetPrototypeAttributes(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call acts, and only when a handle exists. The helper is released before
     * nativeDestroy, and mHandle is zeroed last.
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
    private static native byte[] nativeGetDescription(long handle);
    private static native int nativeGetDrawingTool(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetPrototypeAttributes(long handle);
}
