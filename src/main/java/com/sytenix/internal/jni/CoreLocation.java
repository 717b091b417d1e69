/*
 * Wraps one native location record: position, horizontal and vertical accuracy, velocity, course,
 * a last-known flag, a timestamp and extra source properties. A record is either built from Java
 * values through the public constructor or adopted from an existing handle through the factory.
 * Each getter reads from native on every call and wraps any returned object handle in a Java
 * wrapper. The native record is destroyed at most once, by close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native Location handle.
 */
public class CoreLocation implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLocation() {
    }

    /**
     * Adopts an existing handle, and 0 yields null. CoreLocationDataSource and CoreLocationDisplay
     * use this factory to wrap the location handles they receive, so their listeners and callers
     * can get null.
     */
    public static CoreLocation createCoreLocationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocation instance = new CoreLocation();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null object arguments are sent to native as handle 0. The handle that native returns is
     * owned by this wrapper and is destroyed by dispose.
     */
    public CoreLocation(CorePoint position, double horizontalAccuracy, double verticalAccuracy, double velocity, double course, boolean lastKnown, CoreDateTime timestamp, CoreDictionary additionalSourceProperties) {
        mHandle = nativeCreate((position != null ? position.getHandle() : 0), horizontalAccuracy, verticalAccuracy, velocity, course, lastKnown, (timestamp != null ? timestamp.getHandle() : 0), (additionalSourceProperties != null ? additionalSourceProperties.getHandle() : 0));
    }

    public CoreDictionary getAdditionalSourceProperties() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAdditionalSourceProperties(getHandle()));
    }

    public double getCourse() {
        return nativeGetCourse(getHandle());
    }

    public double getHorizontalAccuracy() {
        return nativeGetHorizontalAccuracy(getHandle());
    }

    public boolean getLastKnown() {
        return nativeGetLastKnown(getHandle());
    }

    public CoreLocationType getObjectType() {
        // The type code is read from native on each call and mapped through
        // CoreLocationType.fromValue.
        return CoreLocationType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CorePoint getPosition() {
        return CorePoint.createCorePointFromHandle(nativeGetPosition(getHandle()));
    }

    public CoreDateTime getTimestamp() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetTimestamp(getHandle()));
    }

    public double getVelocity() {
        return nativeGetVelocity(getHandle());
    }

    public double getVerticalAccuracy() {
        return nativeGetVerticalAccuracy(getHandle());
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call queries native, and the volatile field makes the stored id visible
        // to other threads. A null field means the id has not been fetched yet.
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
        // Only the first dispose with a live handle does any work. The weak-reference helper is
        // released before the native location, and mHandle is zeroed so later getHandle calls
        // return 0.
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
    private static native long nativeCreate(long position, double horizontalAccuracy, double verticalAccuracy, double velocity, double course, boolean lastKnown, long timestamp, long additionalSourceProperties);
    private static native long nativeGetAdditionalSourceProperties(long handle);
    private static native double nativeGetCourse(long handle);
    private static native double nativeGetHorizontalAccuracy(long handle);
    private static native boolean nativeGetLastKnown(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native long nativeGetPosition(long handle);
    private static native long nativeGetTimestamp(long handle);
    private static native double nativeGetVelocity(long handle);
    private static native double nativeGetVerticalAccuracy(long handle);
    private static native long nativeGetInstanceId(long handle);
}
