/*
 * Wraps a native label definition that can be read by name, parsed from JSON and written back to
 * JSON, with its unknown and unsupported JSON parts exposed as dictionaries. There are no setters,
 * and outside subclasses instances come only from fromJSON or from
 * createCoreLabelDefinitionFromHandle. Freeing follows the same once-only dispose path as the
 * other wrappers.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native label definition handle.
 */
public class CoreLabelDefinition implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLabelDefinition() {
    }

    public static CoreLabelDefinition createCoreLabelDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLabelDefinition instance = new CoreLabelDefinition();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * The name comes back as UTF-8 bytes and is decoded here; a null array becomes a null name.
     */
    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns null when the native parse yields handle 0, so callers check the result before using
     * it.
     */
    public static CoreLabelDefinition fromJSON(String json) {
        return CoreLabelDefinition.createCoreLabelDefinitionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    /**
     * Raw pointer passed to every native call in this class; it reads 0 after dispose.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call past compareAndSet releases anything; a handle of 0 still leaves the
        // object marked disposed.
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
    private static native byte[] nativeGetName(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
