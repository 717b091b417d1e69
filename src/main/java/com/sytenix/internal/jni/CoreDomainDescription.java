/*
 * Wraps a native domain description whose field type and name can be changed in place through
 * native setters. The factory turns code 0 into a CoreCodedValueDomainDescription and code 1 into
 * a CoreRangeDomainDescription. Code -1, the UNKNOWN constant, becomes this base class. Handles
 * are released once via dispose, which close and finalize both call.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native domain description handle; createFromHandle wraps it in the class of its type.
 */
public class CoreDomainDescription implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDomainDescription() {
    }

    public static CoreDomainDescription createCoreDomainDescriptionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDomainDescription instance = new CoreDomainDescription();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreDomainDescription createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // UNKNOWN (-1) is the only defined code that reaches the default branch. Undefined codes
        // throw UnsupportedOperationException inside fromValue.
        switch (CoreDomainDescriptionType.fromValue(CoreDomainDescription.nativeGetObjectType(handle))) {
            case CODEDVALUEDOMAINDESCRIPTION:
                return CoreCodedValueDomainDescription.createCoreCodedValueDomainDescriptionFromHandle(handle);
            case RANGEDOMAINDESCRIPTION:
                return CoreRangeDomainDescription.createCoreRangeDomainDescriptionFromHandle(handle);
            default:
                return createCoreDomainDescriptionFromHandle(handle);
        }
    }

    public CoreDomainDescriptionType getObjectType() {
        return CoreDomainDescriptionType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreFieldType getFieldType() {
        return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    public void setFieldType(CoreFieldType value) {
        // value.getValue() runs before the native call, so a null field type throws
        // NullPointerException and the native value stays unchanged.
        nativeSetFieldType(getHandle(), value.getValue());
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // Decoded as UTF-8. A null byte array from native code maps to a null name.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller proceeds. It releases the helper, then the native object, and
        // leaves mHandle at 0.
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
        // Frees the native object on collection if close was never called, and still runs the
        // superclass finalizer if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    static native int nativeGetObjectType(long handle);
    private static native int nativeGetFieldType(long handle);
    private static native void nativeSetFieldType(long handle, int value);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
}
