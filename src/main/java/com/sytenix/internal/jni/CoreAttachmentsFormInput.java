/*
 * Wraps a native attachments form input handle and exposes its native object type.
 * createFromHandle reads that type and builds the matching wrapper, while
 * createCoreAttachmentsFormInputFromHandle wraps any handle directly as this base class. dispose,
 * close and the finalizer share one atomic flag, so the native handle is freed once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native AttachmentsFormInput handle.
 */
public class CoreAttachmentsFormInput implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreAttachmentsFormInput() {
    }

    public static CoreAttachmentsFormInput createCoreAttachmentsFormInputFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAttachmentsFormInput instance = new CoreAttachmentsFormInput();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreAttachmentsFormInput createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // fromValue throws UnsupportedOperationException for an unknown type code, so a handle
        // with such a code is not wrapped at all.
        CoreAttachmentsFormInputType type = CoreAttachmentsFormInputType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case DEFAULTATTACHMENTSFORMINPUT:
                // The enum has only one type, so every handle that passes fromValue takes this
                // branch.
                return CoreDefaultAttachmentsFormInput.createCoreDefaultAttachmentsFormInputFromHandle(handle);
            default:
                return createCoreAttachmentsFormInputFromHandle(handle);
        }
    }

    public CoreAttachmentsFormInputType getObjectType() {
        return CoreAttachmentsFormInputType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // A handle of 0 skips the native destroy but still sets the flag.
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
    private static native int nativeGetObjectType(long handle);
}
