/*
 * Wraps a native utility network attribute, held as a long handle, and reads its data type,
 * domain, name, substitute attribute and three flags by passing that handle to static native
 * methods. Instances come from the static factory, which returns null for a zero handle. Every
 * getter reads the current handle, so after disposal the native calls receive zero. Disposal runs
 * at most once through close, dispose or finalization. It frees any weak global reference helper
 * before it destroys the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkAttribute implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object handle; zero means there is no object or it has been disposed.
     */
    protected long mHandle;

    /**
     * Nonzero only when a weak global reference helper is attached; dispose frees it and resets it
     * to zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped once by dispose, so repeated or concurrent dispose calls destroy the native object a
     * single time.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityNetworkAttribute() {
    }

    /**
     * A nonzero handle is adopted as is, and this wrapper's dispose will destroy it; a zero handle
     * produces null instead of an empty wrapper.
     */
    public static CoreUtilityNetworkAttribute createCoreUtilityNetworkAttributeFromHandle(long handle) {
        CoreUtilityNetworkAttribute instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNetworkAttribute();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreUtilityNetworkAttributeDataType getDataType() {
        return CoreUtilityNetworkAttributeDataType.fromValue(nativeGetDataType(getHandle()));
    }

    public CoreDomain getDomain() {
        return CoreDomain.createFromHandle(nativeGetDomain(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // The native side returns UTF-8 bytes; a null array becomes a null name rather than an
        // empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreUtilityNetworkAttribute getNetworkAttributeToSubstitute() {
        // A new wrapper is built on each call; a zero handle from the native call yields null.
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttributeToSubstitute(getHandle()));
    }

    public boolean isApportionable() {
        return nativeIsApportionable(getHandle());
    }

    public boolean isSubstitution() {
        return nativeIsSubstitution(getHandle());
    }

    public boolean isSystemDefined() {
        return nativeIsSystemDefined(getHandle());
    }

    /**
     * Cached after the first lookup; volatile makes the cached value visible to other threads.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Two threads racing here can both call the native method; the later write is the one
        // kept.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set before the handle is checked, so a wrapper whose handle is already zero
        // is still marked disposed.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroing the handle makes later getters pass zero to native code instead of a freed
            // pointer.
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
    private static native int nativeGetDataType(long handle);
    private static native long nativeGetDomain(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetNetworkAttributeToSubstitute(long handle);
    private static native boolean nativeIsApportionable(long handle);
    private static native boolean nativeIsSubstitution(long handle);
    private static native boolean nativeIsSystemDefined(long handle);
    private static native long nativeGetInstanceId(long handle);
}
