/*
 * Wraps a native popup media object, exposing its caption, title, image refresh interval, media
 * type and media value, and starts native chart generation that returns a task wrapper. The public
 * constructor allocates a new native object, whereas the factory adopts an existing handle.
 * Strings come back as UTF-8 bytes and are decoded here, and wrapper arguments are passed as
 * handles with null sent as 0. The handle is released once by dispose.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native PopupMedia handle.
 */
public class CorePopupMedia implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Because new CorePopupMedia() already allocates a native object, the factory destroys that
     * fresh handle before adopting the given one; without this step every adopted handle would
     * leave one native object unreleased.
     */
    public static CorePopupMedia createCorePopupMediaFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePopupMedia instance = new CorePopupMedia();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CorePopupMedia() {
        mHandle = nativeCreate();
    }

    public String getCaption() {
        // A null byte array from the native side becomes null, not an empty string.
        byte[] bytes = nativeGetCaption(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setCaption(String value) {
        nativeSetCaption(getHandle(), value);
    }

    public CoreTask generateChartAsync(CoreChartImageParameters parameters) {
        // Returns right away with a task wrapper for the native operation, or null if the native
        // side returns 0; a null parameters argument is sent as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeGenerateChartAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * The interval is passed through as a raw long, with no unit conversion in Java.
     */
    public long getImageRefreshInterval() {
        return nativeGetImageRefreshInterval(getHandle());
    }

    public void setImageRefreshInterval(long value) {
        nativeSetImageRefreshInterval(getHandle(), value);
    }

    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setTitle(String value) {
        nativeSetTitle(getHandle(), value);
    }

    public CorePopupMediaType getType() {
        return CorePopupMediaType.fromValue(nativeGetType(getHandle()));
    }

    public void setType(CorePopupMediaType value) {
        // A null type throws NullPointerException before the native call is made.
        nativeSetType(getHandle(), value.getValue());
    }

    public CorePopupMediaValue getValue() {
        // Each call wraps the handle the native side returns in a new CorePopupMediaValue, or
        // returns null for 0.
        return CorePopupMediaValue.createCorePopupMediaValueFromHandle(nativeGetValue(getHandle()));
    }

    public void setValue(CorePopupMediaValue value) {
        nativeSetValue(getHandle(), (value != null ? value.getHandle() : 0));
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
    private static native long nativeCreate();
    private static native byte[] nativeGetCaption(long handle);
    private static native void nativeSetCaption(long handle, String value);
    private static native long nativeGenerateChartAsync(long handle, long parameters);
    private static native long nativeGetImageRefreshInterval(long handle);
    private static native void nativeSetImageRefreshInterval(long handle, long value);
    private static native byte[] nativeGetTitle(long handle);
    private static native void nativeSetTitle(long handle, String value);
    private static native int nativeGetType(long handle);
    private static native void nativeSetType(long handle, int value);
    private static native long nativeGetValue(long handle);
    private static native void nativeSetValue(long handle, long value);
}
