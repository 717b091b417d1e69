/*
 * Wraps one native field definition and reads its name, alias, type, length, domain, and editable
 * and nullable flags, plus JSON output. Instances come from the public constructor, the
 * type-specific static factories, fromJSON, or an existing handle; each path ends with mHandle
 * owning a native object, or with a null result when native code returns zero. Getters go straight
 * to native code with the current handle, and dispose, close and finalize release that handle
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native field handle.
 */
public class CoreField implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object owned by this wrapper; zero after dispose, and getHandle then returns 0.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the release runs at most once, even across threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreField() {
    }

    /**
     * Zero gives null; any other handle is taken over as it is, and the wrapper destroys it on
     * dispose.
     */
    public static CoreField createCoreFieldFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreField instance = new CoreField();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null domain is sent as handle 0; fieldType must be non-null, because its code is read with
     * getValue.
     */
    public CoreField(CoreFieldType fieldType, String name, String alias, int length, CoreDomain domain, boolean editable, boolean nullable) {
        mHandle = nativeCreateWithFieldTypeNameAliasLengthDomainEditableNullable(fieldType.getValue(), name, alias, length, (domain != null ? domain.getHandle() : 0), editable, nullable);
    }

    /**
     * These four factories differ only in the native creator they call; a zero result from native
     * code becomes null instead of a wrapper.
     */
    public static CoreField createBigInt(String name, String alias) {
        return CoreField.createCoreFieldFromHandle(nativeCreateBigInt(name, alias));
    }

    public static CoreField createDateOnly(String name, String alias) {
        return CoreField.createCoreFieldFromHandle(nativeCreateDateOnly(name, alias));
    }

    public static CoreField createTimeOnly(String name, String alias) {
        return CoreField.createCoreFieldFromHandle(nativeCreateTimeOnly(name, alias));
    }

    public static CoreField createTimestampOffset(String name, String alias) {
        return CoreField.createCoreFieldFromHandle(nativeCreateTimestampOffset(name, alias));
    }

    public String getAlias() {
        byte[] bytes = nativeGetAlias(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreDomain getDomain() {
        return CoreDomain.createFromHandle(nativeGetDomain(getHandle()));
    }

    public boolean getEditable() {
        return nativeGetEditable(getHandle());
    }

    public CoreFieldType getFieldType() {
        // Throws UnsupportedOperationException if native code returns a type code outside -1 to
        // 16.
        return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    public int getLength() {
        return nativeGetLength(getHandle());
    }

    /**
     * Name and alias come back as UTF-8 bytes; a null array gives null.
     */
    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getNullable() {
        return nativeGetNullable(getHandle());
    }

    /**
     * The JSON text is parsed by native code; if that returns handle zero, the result is null.
     */
    public static CoreField fromJSON(String json) {
        return CoreField.createCoreFieldFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Serializes the current native state into UTF-8 JSON bytes; a null array gives null.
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
        // The helper is released first, then the native object, then the handle is zeroed; a
        // second call, or finalize after close, finds the flag set and does nothing.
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

    private static native long nativeCreateWithFieldTypeNameAliasLengthDomainEditableNullable(int fieldType, String name, String alias, int length, long domain, boolean editable, boolean nullable);
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateBigInt(String name, String alias);
    private static native long nativeCreateDateOnly(String name, String alias);
    private static native long nativeCreateTimeOnly(String name, String alias);
    private static native long nativeCreateTimestampOffset(String name, String alias);
    private static native byte[] nativeGetAlias(long handle);
    private static native long nativeGetDomain(long handle);
    private static native boolean nativeGetEditable(long handle);
    private static native int nativeGetFieldType(long handle);
    private static native int nativeGetLength(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native boolean nativeGetNullable(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
