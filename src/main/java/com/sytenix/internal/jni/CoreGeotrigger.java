/*
 * Wraps one native geotrigger behind a long handle and exposes its feed, message expression, name
 * and a cached instance id. createFromHandle reads the native object type first and hands fence
 * geotriggers to the CoreFenceGeotrigger factory, so callers get the matching subclass.
 * createCoreGeotriggerFromHandle builds a plain wrapper. dispose destroys the native object once,
 * through close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native Geotrigger handle.
 */
public class CoreGeotrigger implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeotrigger() {
    }

    public static CoreGeotrigger createCoreGeotriggerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeotrigger instance = new CoreGeotrigger();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Dispatches on the native type. Type value 0 maps to FENCEGEOTRIGGER and produces the
     * subclass wrapper, while a value the enum does not list makes fromValue throw
     * UnsupportedOperationException before the switch runs.
     */
    public static CoreGeotrigger createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeotriggerType type = CoreGeotriggerType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case FENCEGEOTRIGGER:
                return CoreFenceGeotrigger.createCoreFenceGeotriggerFromHandle(handle);
            default:
                return createCoreGeotriggerFromHandle(handle);
        }
    }

    public CoreGeotriggerType getObjectType() {
        return CoreGeotriggerType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreGeotriggerFeed getFeed() {
        // Goes through the feed's createFromHandle, so a location feed comes back as a
        // CoreLocationGeotriggerFeed.
        return CoreGeotriggerFeed.createFromHandle(nativeGetFeed(getHandle()));
    }

    public CoreArcadeExpression getMessageExpression() {
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetMessageExpression(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Lazily filled cache of the native instance id; it is volatile so that a value stored by one
     * thread is seen by others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call that sees null asks native and stores the boxed result; later calls
        // return the stored value without a native call.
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
        // Releases the weak global reference helper before destroying the native object, then
        // zeroes both fields, so getHandle returns 0 afterwards.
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
    private static native long nativeGetFeed(long handle);
    private static native long nativeGetMessageExpression(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetInstanceId(long handle);
}
