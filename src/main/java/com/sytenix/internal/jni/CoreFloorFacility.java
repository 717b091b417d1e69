/*
 * Wraps one native floor facility handle and reads its id, name, geometry, levels and site through
 * native calls, turning each returned handle or UTF-8 byte array into a Java value. A static
 * initializer runs environment setup before any native method is reachable. The wrapper owns the
 * handle: dispose, close or finalization frees it once and zeroes it, after which getters pass
 * handle 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native floor facility handle.
 */
public class CoreFloorFacility implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address, set once by the factory and reset to 0 by dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the native handle is released at most once, even if close, dispose and
     * finalize race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFloorFacility() {
    }

    public static CoreFloorFacility createCoreFloorFacilityFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFloorFacility instance = new CoreFloorFacility();
        instance.mHandle = handle;
        return instance;
    }

    public String getFacilityId() {
        byte[] bytes = nativeGetFacilityId(getHandle());
        // Native code returns UTF-8 bytes; a null array becomes a null string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public CoreArray getLevels() {
        return CoreArray.createFromHandle(nativeGetLevels(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreFloorSite getSite() {
        return CoreFloorSite.createCoreFloorSiteFromHandle(nativeGetSite(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // The first call fetches the id from native code and caches it; later calls return the
            // cached value, even after dispose.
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
        // Only the first call passes compareAndSet; a handle of 0 still marks the object disposed
        // without any native call.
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
    private static native byte[] nativeGetFacilityId(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native long nativeGetLevels(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetSite(long handle);
    private static native long nativeGetInstanceId(long handle);
}
