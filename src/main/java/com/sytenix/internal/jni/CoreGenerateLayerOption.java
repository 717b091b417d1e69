/*
 * Describes one layer's options for geodatabase generation, stored in a native object: layer id,
 * whether related rows are included, query option, whether geometry is used, and a where clause.
 * Three public constructors create the native object from a layer id alone, with an
 * include-related flag, or with a where clause; the factory and clone adopt an existing handle
 * instead. Every property goes straight to native code, and dispose, close or finalization frees
 * the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateLayerOption implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets only the first dispose, close or finalize call release the handle.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGenerateLayerOption() {
    }

    public static CoreGenerateLayerOption createCoreGenerateLayerOptionFromHandle(long handle) {
        CoreGenerateLayerOption instance = null;
        if (handle != 0) {
            // The protected constructor allocates nothing, so the wrapper holds only the adopted
            // handle once it is assigned below.
            instance = new CoreGenerateLayerOption();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreGenerateLayerOption(long layerId) {
        mHandle = nativeCreateWithLayerId(layerId);
    }

    public CoreGenerateLayerOption(long layerId, boolean includeRelated) {
        mHandle = nativeCreateWithLayerIdIncludeRelated(layerId, includeRelated);
    }

    public CoreGenerateLayerOption(long layerId, String whereClause) {
        // The where clause is passed as a Java String, while getWhereClause reads it back as UTF-8
        // bytes.
        mHandle = nativeCreateWithLayerIdWhereClause(layerId, whereClause);
    }

    @Override
    public CoreGenerateLayerOption clone() {
        // Wraps the handle from nativeClone through the factory, so a 0 handle yields null; the
        // new wrapper frees its own handle on dispose.
        return CoreGenerateLayerOption.createCoreGenerateLayerOptionFromHandle(nativeClone(getHandle()));
    }

    public boolean getIncludeRelated() {
        return nativeGetIncludeRelated(getHandle());
    }

    public void setIncludeRelated(boolean value) {
        nativeSetIncludeRelated(getHandle(), value);
    }

    public long getLayerId() {
        return nativeGetLayerId(getHandle());
    }

    public void setLayerId(long value) {
        nativeSetLayerId(getHandle(), value);
    }

    public CoreGenerateLayerQueryOption getQueryOption() {
        // Maps the native int with CoreGenerateLayerQueryOption.fromValue, so 2 becomes USEFILTER;
        // any int other than 0, 1 or 2 throws UnsupportedOperationException.
        return CoreGenerateLayerQueryOption.fromValue(nativeGetQueryOption(getHandle()));
    }

    public void setQueryOption(CoreGenerateLayerQueryOption value) {
        // A null value throws NullPointerException from getValue before the native call.
        nativeSetQueryOption(getHandle(), value.getValue());
    }

    public boolean getUseGeometry() {
        return nativeGetUseGeometry(getHandle());
    }

    public void setUseGeometry(boolean value) {
        nativeSetUseGeometry(getHandle(), value);
    }

    public String getWhereClause() {
        byte[] bytes = nativeGetWhereClause(getHandle());
        // A null byte array becomes a null string rather than an empty one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setWhereClause(String value) {
        nativeSetWhereClause(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The helper is released before the native object, and mHandle is zeroed so later getters
        // pass 0 to native code.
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
            // Finalization calls dispose so an unclosed wrapper still frees its handle;
            // super.finalize runs even if dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithLayerId(long layerId);
    private static native long nativeCreateWithLayerIdIncludeRelated(long layerId, boolean includeRelated);
    private static native long nativeCreateWithLayerIdWhereClause(long layerId, String whereClause);
    private static native long nativeClone(long handle);
    private static native boolean nativeGetIncludeRelated(long handle);
    private static native void nativeSetIncludeRelated(long handle, boolean value);
    private static native long nativeGetLayerId(long handle);
    private static native void nativeSetLayerId(long handle, long value);
    private static native int nativeGetQueryOption(long handle);
    private static native void nativeSetQueryOption(long handle, int value);
    private static native boolean nativeGetUseGeometry(long handle);
    private static native void nativeSetUseGeometry(long handle, boolean value);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);
}
