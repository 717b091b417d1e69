/*
 * Wraps one native floor level handle: getters read its facility, geometry, id, number, names and
 * vertical order from native code, and visibility is both read and written there. Returned handles
 * become new wrapper objects and UTF-8 byte arrays become strings. A static initializer runs
 * environment setup before any native method is reachable. The wrapper owns the handle; dispose,
 * close or finalization frees it once and zeroes it, so later calls pass handle 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native floor level handle.
 */
public class CoreFloorLevel implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address, set by the factory and reset to 0 by dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes dispose run its release steps at most once across close, dispose and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFloorLevel() {
    }

    public static CoreFloorLevel createCoreFloorLevelFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFloorLevel instance = new CoreFloorLevel();
        instance.mHandle = handle;
        return instance;
    }

    public CoreFloorFacility getFacility() {
        // Each call wraps the returned handle in a fresh CoreFloorFacility, so two calls give two
        // separate Java wrappers, each of which frees the handle it was given.
        return CoreFloorFacility.createCoreFloorFacilityFromHandle(nativeGetFacility(getHandle()));
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public String getLevelId() {
        byte[] bytes = nativeGetLevelId(getHandle());
        // A null byte array from native code becomes a null string rather than an empty one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getLevelNumber() {
        return nativeGetLevelNumber(getHandle());
    }

    public String getLongName() {
        byte[] bytes = nativeGetLongName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getShortName() {
        byte[] bytes = nativeGetShortName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getVerticalOrder() {
        return nativeGetVerticalOrder(getHandle());
    }

    public boolean isVisible() {
        return nativeGetVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // Cached after the first native lookup; later calls, even after dispose, return the
            // cached id.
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
        // The helper is released before the native object, and mHandle is zeroed last so getHandle
        // reports 0 afterwards.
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
    private static native long nativeGetFacility(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native byte[] nativeGetLevelId(long handle);
    private static native int nativeGetLevelNumber(long handle);
    private static native byte[] nativeGetLongName(long handle);
    private static native byte[] nativeGetShortName(long handle);
    private static native int nativeGetVerticalOrder(long handle);
    private static native boolean nativeGetVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native long nativeGetInstanceId(long handle);
}
