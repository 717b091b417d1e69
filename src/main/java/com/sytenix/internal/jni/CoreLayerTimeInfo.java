/*
 * Read-only wrapper of a layer's native time settings: field names for start, end and track id, an
 * interval, an extent, a time reference and a live-data flag. It has no public constructor, so
 * instances come only from an existing handle. Field names are decoded from UTF-8 bytes, and
 * object values are wrapped through each type's handle factory.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerTimeInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; it is zero after dispose, and getters then pass zero to native code.
     */
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLayerTimeInfo() {
    }

    /**
     * Returns null for a zero handle rather than a wrapper around nothing.
     */
    public static CoreLayerTimeInfo createCoreLayerTimeInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLayerTimeInfo instance = new CoreLayerTimeInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getEndTimeField() {
        byte[] bytes = nativeGetEndTimeField(getHandle());
        // A null byte array maps to a null field name, not an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getHasLiveData() {
        return nativeGetHasLiveData(getHandle());
    }

    public CoreTimeValue getInterval() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetInterval(getHandle()));
    }

    public String getStartTimeField() {
        byte[] bytes = nativeGetStartTimeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
    }

    public CoreTimeReference getTimeReference() {
        return CoreTimeReference.createCoreTimeReferenceFromHandle(nativeGetTimeReference(getHandle()));
    }

    public String getTrackIdField() {
        byte[] bytes = nativeGetTrackIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // No weak reference helper exists in this class, so cleanup is only the single guarded
        // native destroy.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native object when close was never called; the guard in dispose prevents a
        // double free.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetEndTimeField(long handle);
    private static native boolean nativeGetHasLiveData(long handle);
    private static native long nativeGetInterval(long handle);
    private static native byte[] nativeGetStartTimeField(long handle);
    private static native long nativeGetTimeExtent(long handle);
    private static native long nativeGetTimeReference(long handle);
    private static native byte[] nativeGetTrackIdField(long handle);
}
