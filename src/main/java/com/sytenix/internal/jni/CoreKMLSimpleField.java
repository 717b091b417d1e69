/*
 * Wraps a native KML simple field: a typed, named column with a display name and an array flag.
 * The constructor converts the type enum to its integer code. The getters decode UTF-8 name bytes
 * and map the type code back to the enum. Equality and hashing are native. The handle is freed
 * once through dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML SimpleField handle.
 */
public class CoreKMLSimpleField implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLSimpleField() {
    }

    /**
     * Adopts the handle as is, because the protected constructor allocates nothing. Zero yields
     * null.
     */
    public static CoreKMLSimpleField createCoreKMLSimpleFieldFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLSimpleField instance = new CoreKMLSimpleField();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLSimpleField(CoreKMLSimpleFieldType type, String name, String displayName, boolean isArray) {
        // type.getValue() runs before the native call, so a null type throws NullPointerException
        // and no native object is created.
        mHandle = nativeCreateWithTypeNameDisplayNameIsArray(type.getValue(), name, displayName, isArray);
    }

    public String getDisplayName() {
        byte[] bytes = nativeGetDisplayName(getHandle());
        // A null byte array becomes a null string, so an absent display name differs from an empty
        // one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreKMLSimpleFieldType getType() {
        // A type code outside 0 to 11 makes fromValue throw UnsupportedOperationException.
        return CoreKMLSimpleFieldType.fromValue(nativeGetType(getHandle()));
    }

    public boolean isArray() {
        return nativeIsArray(getHandle());
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal when native code says their handles match, even if the handles
        // differ.
        return other instanceof CoreKMLSimpleField && nativeEquals(getHandle(), ((CoreKMLSimpleField) other).getHandle());
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    @Override
    public int hashCode() {
        // The cast truncates the 64-bit native hash to its low 32 bits.
        return (int) hash();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call proceeds. It releases the helper, destroys the native field and
        // zeroes the handle.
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
    private static native long nativeCreateWithTypeNameDisplayNameIsArray(int type, String name, String displayName, boolean isArray);
    private static native byte[] nativeGetDisplayName(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetType(long handle);
    private static native boolean nativeIsArray(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeHash(long handle);
}
