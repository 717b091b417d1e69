/*
 * Wraps one native direction maneuver handle and reads its properties through static native
 * getters on the current handle. Text comes back as UTF-8 bytes, the maneuver type as an int code,
 * and events, messages, arrival time and geometry as handles wrapped by their own factories. The
 * handle is freed once by close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native direction maneuver handle.
 */
public class CoreDirectionManeuver implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDirectionManeuver() {
    }

    /**
     * Returns null for 0. Otherwise the wrapper takes ownership of the handle.
     */
    public static CoreDirectionManeuver createCoreDirectionManeuverFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDirectionManeuver instance = new CoreDirectionManeuver();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Wraps the native array handle of this maneuver's direction events.
     */
    public CoreArray getDirectionEvents() {
        return CoreArray.createFromHandle(nativeGetDirectionEvents(getHandle()));
    }

    /**
     * Decodes UTF-8, and null bytes give a null string.
     */
    public String getDirectionText() {
        byte[] bytes = nativeGetDirectionText(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public double getDuration() {
        return nativeGetDuration(getHandle());
    }

    /**
     * The arrival time comes back as a handle, which CoreDateTime's factory wraps.
     */
    public CoreDateTime getEstimatedArrivalTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEstimatedArrivalTime(getHandle()));
    }

    /**
     * Returned as a double, straight from the native getter.
     */
    public double getEstimatedArrivalTimeShift() {
        return nativeGetEstimatedArrivalTimeShift(getHandle());
    }

    /**
     * The native int is returned unconverted. getToLevel works the same way.
     */
    public int getFromLevel() {
        return nativeGetFromLevel(getHandle());
    }

    /**
     * The geometry handle is wrapped by CoreGeometry.createFromHandle.
     */
    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public double getLength() {
        return nativeGetLength(getHandle());
    }

    /**
     * The messages come back as an array handle, which is wrapped like the events.
     */
    public CoreArray getManeuverMessages() {
        return CoreArray.createFromHandle(nativeGetManeuverMessages(getHandle()));
    }

    /**
     * Converts the code with CoreDirectionManeuverType.fromValue, which throws for a code outside
     * 0 to 31.
     */
    public CoreDirectionManeuverType getManeuverType() {
        return CoreDirectionManeuverType.fromValue(nativeGetManeuverType(getHandle()));
    }

    public int getToLevel() {
        return nativeGetToLevel(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Runs at most once. The helper handle is destroyed before the main handle.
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

    /**
     * This destroy method is public. The getters below are private and take the raw handle.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeGetDirectionEvents(long handle);
    private static native byte[] nativeGetDirectionText(long handle);
    private static native double nativeGetDuration(long handle);
    private static native long nativeGetEstimatedArrivalTime(long handle);
    private static native double nativeGetEstimatedArrivalTimeShift(long handle);
    private static native int nativeGetFromLevel(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native double nativeGetLength(long handle);
    private static native long nativeGetManeuverMessages(long handle);
    private static native int nativeGetManeuverType(long handle);
    private static native int nativeGetToLevel(long handle);
}
