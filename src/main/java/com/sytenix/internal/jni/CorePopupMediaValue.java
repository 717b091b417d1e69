/*
 * Wraps a native popup media value that holds chart data, labels and field names as native
 * collections, plus link, source, normalize and tooltip strings. Collections come back as
 * CoreArray or CoreVector wrappers over the handles the native side returns. Strings are decoded
 * from UTF-8 bytes, and setters pass Java strings directly. As in CorePopupMedia, the public
 * constructor allocates a native object that the factory swaps for an adopted handle, and dispose
 * frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native PopupMediaValue handle.
 */
public class CorePopupMediaValue implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The constructor call allocates a native object, so its handle is destroyed here before being
     * overwritten; skipping this would leave that object without an owner.
     */
    public static CorePopupMediaValue createCorePopupMediaValueFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePopupMediaValue instance = new CorePopupMediaValue();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CorePopupMediaValue() {
        mHandle = nativeCreate();
    }

    public CoreArray getData() {
        // Goes through CoreArray.createFromHandle rather than a type-specific factory, unlike
        // getFieldNames, which wraps its result directly as a CoreVector.
        return CoreArray.createFromHandle(nativeGetData(getHandle()));
    }

    public CoreVector getFieldNames() {
        return CoreVector.createCoreVectorFromHandle(nativeGetFieldNames(getHandle()));
    }

    /**
     * Labels take the same CoreArray path as the data, so the handle the native side returns goes
     * to createFromHandle without a zero check here.
     */
    public CoreArray getLabels() {
        return CoreArray.createFromHandle(nativeGetLabels(getHandle()));
    }

    public String getLinkURL() {
        // Decodes the UTF-8 bytes from the native side, and a null array returns null; the other
        // string getters follow the same rule.
        byte[] bytes = nativeGetLinkURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setLinkURL(String value) {
        nativeSetLinkURL(getHandle(), value);
    }

    public String getNormalizeFieldName() {
        byte[] bytes = nativeGetNormalizeFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setNormalizeFieldName(String value) {
        nativeSetNormalizeFieldName(getHandle(), value);
    }

    public String getSourceURL() {
        byte[] bytes = nativeGetSourceURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setSourceURL(String value) {
        nativeSetSourceURL(getHandle(), value);
    }

    public String getTooltipFieldName() {
        byte[] bytes = nativeGetTooltipFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setTooltipFieldName(String value) {
        nativeSetTooltipFieldName(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet; the helper is released before nativeDestroy
        // and the handle cleared last, so getHandle returns 0 after disposal.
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
    private static native long nativeCreate();
    private static native long nativeGetData(long handle);
    private static native long nativeGetFieldNames(long handle);
    private static native long nativeGetLabels(long handle);
    private static native byte[] nativeGetLinkURL(long handle);
    private static native void nativeSetLinkURL(long handle, String value);
    private static native byte[] nativeGetNormalizeFieldName(long handle);
    private static native void nativeSetNormalizeFieldName(long handle, String value);
    private static native byte[] nativeGetSourceURL(long handle);
    private static native void nativeSetSourceURL(long handle, String value);
    private static native byte[] nativeGetTooltipFieldName(long handle);
    private static native void nativeSetTooltipFieldName(long handle, String value);
}
