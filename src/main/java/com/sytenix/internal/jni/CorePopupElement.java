/*
 * Wraps a native popup element handle and picks the matching Java wrapper for it. createFromHandle
 * asks the native side for the element's type code and passes the handle to the factory for that
 * element kind. createCorePopupElementFromHandle, by contrast, always builds a plain
 * CorePopupElement. Disposal follows the once-only pattern guarded by an atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native PopupElement handle.
 */
public class CorePopupElement implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CorePopupElement() {
    }

    public static CorePopupElement createCorePopupElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePopupElement instance = new CorePopupElement();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Prefer this over the plain factory when the concrete kind matters; for example, a handle
     * whose native type code is 2 becomes a fields element. A code outside the enum throws
     * UnsupportedOperationException from fromValue before any wrapper is made.
     */
    public static CorePopupElement createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePopupElementType type = CorePopupElementType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case ATTACHMENTSPOPUPELEMENT:
                return CoreAttachmentsPopupElement.createCoreAttachmentsPopupElementFromHandle(handle);
            case EXPRESSIONPOPUPELEMENT:
                return CoreExpressionPopupElement.createCoreExpressionPopupElementFromHandle(handle);
            case FIELDSPOPUPELEMENT:
                return CoreFieldsPopupElement.createCoreFieldsPopupElementFromHandle(handle);
            case MEDIAPOPUPELEMENT:
                return CoreMediaPopupElement.createCoreMediaPopupElementFromHandle(handle);
            case UNSUPPORTEDPOPUPELEMENT:
                return CoreUnsupportedPopupElement.createCoreUnsupportedPopupElementFromHandle(handle);
            default:
                return createCorePopupElementFromHandle(handle);
        }
    }

    /**
     * Queries the native side on every call instead of caching, so the result always reflects the
     * current handle; after disposal that handle is 0.
     */
    public CorePopupElementType getObjectType() {
        return CorePopupElementType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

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
    private static native int nativeGetObjectType(long handle);
}
