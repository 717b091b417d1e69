/*
 * Holds a mutable native description of a field to create: name, type, alias, domain name, length,
 * and editable and nullable flags. Each setter writes straight through to the native object and
 * each getter reads it back, so there is no Java-side copy to keep in sync. Lifetime follows the
 * same pattern as the other wrappers: one owned handle, released at most once by close, dispose or
 * finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of the native description of a field to create.
 */
public class CoreFieldDescription implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Owned native object; zero after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFieldDescription() {
    }

    /**
     * Zero yields null; otherwise the wrapper takes ownership and destroys the handle on dispose.
     */
    public static CoreFieldDescription createCoreFieldDescriptionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFieldDescription instance = new CoreFieldDescription();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Only name and type are passed up front; other properties start with whatever native code
     * assigns and can be changed with the setters. fieldType must be non-null, because its code is
     * read with getValue.
     */
    public CoreFieldDescription(String name, CoreFieldType fieldType) {
        mHandle = nativeCreateWithNameFieldType(name, fieldType.getValue());
    }

    /**
     * String getters decode the UTF-8 bytes from native code and return null when the array is
     * null.
     */
    public String getAlias() {
        byte[] bytes = nativeGetAlias(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setAlias(String value) {
        nativeSetAlias(getHandle(), value);
    }

    /**
     * The domain is held here by name, while the field wrapper exposes a domain object.
     */
    public String getDomainName() {
        byte[] bytes = nativeGetDomainName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDomainName(String value) {
        nativeSetDomainName(getHandle(), value);
    }

    public boolean getEditable() {
        return nativeGetEditable(getHandle());
    }

    public void setEditable(boolean value) {
        nativeSetEditable(getHandle(), value);
    }

    /**
     * Throws UnsupportedOperationException for a native code outside -1 to 16.
     */
    public CoreFieldType getFieldType() {
        return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    /**
     * Sends the enum's integer code; a null value throws NullPointerException before native code
     * is reached.
     */
    public void setFieldType(CoreFieldType value) {
        nativeSetFieldType(getHandle(), value.getValue());
    }

    public int getLength() {
        return nativeGetLength(getHandle());
    }

    public void setLength(int value) {
        nativeSetLength(getHandle(), value);
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public boolean getNullable() {
        return nativeGetNullable(getHandle());
    }

    public void setNullable(boolean value) {
        nativeSetNullable(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Releases the weak global reference helper before the native object, then zeroes the
        // handle; the flag is set first, so later calls do nothing.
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
    private static native long nativeCreateWithNameFieldType(String name, int fieldType);
    private static native byte[] nativeGetAlias(long handle);
    private static native void nativeSetAlias(long handle, String value);
    private static native byte[] nativeGetDomainName(long handle);
    private static native void nativeSetDomainName(long handle, String value);
    private static native boolean nativeGetEditable(long handle);
    private static native void nativeSetEditable(long handle, boolean value);
    private static native int nativeGetFieldType(long handle);
    private static native void nativeSetFieldType(long handle, int value);
    private static native int nativeGetLength(long handle);
    private static native void nativeSetLength(long handle, int value);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    private static native boolean nativeGetNullable(long handle);
    private static native void nativeSetNullable(long handle, boolean value);
}
