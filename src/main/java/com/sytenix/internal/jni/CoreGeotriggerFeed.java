/*
 * Wraps one native geotrigger feed handle and reports its type. createFromHandle queries the
 * native type of a raw handle and returns a CoreLocationGeotriggerFeed for location feeds,
 * otherwise a plain CoreGeotriggerFeed. dispose destroys the native object once, through close or
 * finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native GeotriggerFeed handle.
 */
public class CoreGeotriggerFeed implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Released by dispose when it is non-zero.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeotriggerFeed() {
    }

    public static CoreGeotriggerFeed createCoreGeotriggerFeedFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeotriggerFeed instance = new CoreGeotriggerFeed();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Zero handles yield null. Type value 0 is LOCATIONGEOTRIGGERFEED and goes to the subclass
     * factory, while an unlisted value makes fromValue throw before any wrapper is built.
     */
    public static CoreGeotriggerFeed createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeotriggerFeedType type = CoreGeotriggerFeedType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case LOCATIONGEOTRIGGERFEED:
                return CoreLocationGeotriggerFeed.createCoreLocationGeotriggerFeedFromHandle(handle);
            default:
                return createCoreGeotriggerFeedFromHandle(handle);
        }
    }

    public CoreGeotriggerFeedType getObjectType() {
        return CoreGeotriggerFeedType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call does any work: the helper, if set, is released before nativeDestroy,
        // and mHandle is then zeroed.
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
