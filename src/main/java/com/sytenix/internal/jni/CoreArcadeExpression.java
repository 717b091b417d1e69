/*
 * Wraps a native expression object that holds source text, title, name and return type. A public
 * constructor creates one from those four values, and fromJSON parses one from JSON text. Getters
 * and toJSON fetch fresh values from native code on each call and decode text from UTF-8 bytes.
 * getUnknownJSON and getUnsupportedJSON return native dictionaries through CoreDictionary
 * wrappers, and dispose frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ArcadeExpression handle.
 */
public class CoreArcadeExpression implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcadeExpression() {
    }

    public static CoreArcadeExpression createCoreArcadeExpressionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcadeExpression instance = new CoreArcadeExpression();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcadeExpression(String expression, String title, String name, CoreArcadeExpressionReturnType returnType) {
        // returnType must be non-null because getValue is called on it; the strings are passed to
        // native code as given.
        mHandle = nativeCreateWithExpressionTitleNameReturnType(expression, title, name, returnType.getValue());
    }

    public String getExpression() {
        byte[] bytes = nativeGetExpression(getHandle());
        // Null bytes stay null; other bytes are decoded as UTF-8, so multi-byte characters survive
        // the crossing.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArcadeExpressionReturnType getReturnType() {
        return CoreArcadeExpressionReturnType.fromValue(nativeGetReturnType(getHandle()));
    }

    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public static CoreArcadeExpression fromJSON(String json) {
        // Static, so it needs no existing handle; a native result of 0 comes back as null rather
        // than as an empty wrapper.
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        // Serializes the current native state on every call; nothing is cached on the Java side.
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
        // The flag is set before the handle check, so a zero-handle wrapper is only marked
        // disposed.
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
            // The finalizer reuses dispose, so an object that is already closed is not freed
            // twice.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithExpressionTitleNameReturnType(String expression, String title, String name, int returnType);
    private static native byte[] nativeGetExpression(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetReturnType(long handle);
    private static native byte[] nativeGetTitle(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
