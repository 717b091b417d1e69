/*
 * Wraps a native raster function handle and implements CoreJSONSerializable. A function is created
 * from a path, adopted from a handle, or parsed with fromJSON. A CoreRaster can be built from one
 * by passing its handle. toJSON decodes native UTF-8 bytes, and the unknown and unsupported JSON
 * parts come back as CoreDictionary wrappers. dispose frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native raster function handle.
 */
public class CoreRasterFunction implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRasterFunction() {
    }

    /**
     * Returns null for handle 0; otherwise it adopts the handle.
     */
    public static CoreRasterFunction createCoreRasterFunctionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRasterFunction instance = new CoreRasterFunction();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native function from the path; this wrapper owns it.
     */
    public CoreRasterFunction(String path) {
        mHandle = nativeCreate(path);
    }

    /**
     * Each call wraps the native arguments handle in a new CoreRasterFunctionArguments, which
     * destroys that handle when it is disposed.
     */
    public CoreRasterFunctionArguments getArguments() {
        return CoreRasterFunctionArguments.createCoreRasterFunctionArgumentsFromHandle(nativeGetArguments(getHandle()));
    }

    /**
     * Parsing happens in native code; a resulting handle of 0 makes the return value null.
     */
    public static CoreRasterFunction fromJSON(String json) {
        return CoreRasterFunction.createCoreRasterFunctionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // A null byte array gives null, not an empty string; the bytes are decoded as UTF-8.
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

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet ensures the handle is freed at most once across close, dispose and
        // finalize.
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
    private static native long nativeCreate(String path);
    private static native long nativeGetArguments(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
