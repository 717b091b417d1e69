package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native simulation-parameters object through mHandle. Close, dispose and the finalizer
 * all release it, and only the first of them has any effect.
 */
public class CoreSimulationParameters implements Closeable {
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs once when the class is initialized, so it comes before every constructor and every
        // native call made through this class.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a {@link CoreSimulationParameters} object with default values.
     */
    public CoreSimulationParameters() {
        mHandle = nativeCreate();
    }

    /**
     * Creates a {@link CoreSimulationParameters} object with the provided parameters.
     *
     * @param startTime [in] The DateTime representing the start time of the simulation
     * @param horizontalAccuracy [in] The horizontal accuracy in meters
     * @param velocity [in] The velocity in meters per second
     * @param verticalAccuracy [in] The vertical accuracy in meters
     */
    public CoreSimulationParameters(CoreDateTime startTime, double horizontalAccuracy,
                                    double velocity, double verticalAccuracy) {
        // A null start time is passed as handle 0. The three doubles go through unchanged, in
        // meters and meters per second.
        mHandle = nativeCreateWithArguments(startTime != null ? startTime.getHandle() : 0,
            horizontalAccuracy, velocity, verticalAccuracy);
    }

    // Static method for creation from a handle
    public static CoreSimulationParameters createCoreSimulationParametersFromHandle(long handle) {
        // Returns null for handle 0. Otherwise the wrapper takes ownership of the given handle and
        // destroys it on dispose.
        CoreSimulationParameters object = null;
        if (handle != 0) {
            object = new CoreSimulationParameters();
            if (object.mHandle != 0) {
                // The default constructor already allocated a native object with nativeCreate. It
                // is destroyed here before the given handle replaces it, so it does not leak.
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private void disposeInner() {
        // compareAndSet lets only the first caller through, so repeated or concurrent dispose and
        // finalize calls never destroy the handle twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // From here on getHandle returns 0, and every later getter or setter passes 0 to
            // native code.
            mHandle = 0;
        }
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithArguments(long startTime, double horizontalAccuracy, double velocity, double verticalAccuracy);
    public static native void nativeDestroy(long handle);
    private static native double nativeGetHorizontalAccuracy(long handle);
    private static native long nativeGetStartTime(long handle);
    private static native double nativeGetVelocity(long handle);
    private static native double nativeGetVerticalAccuracy(long handle);
    private static native void nativeSetHorizontalAccuracy(long handle, double horizontalAccuracy);
    private static native void nativeSetStartTime(long handle, long startTime);
    private static native void nativeSetVelocity(long handle, double velocity);
    private static native void nativeSetVerticalAccuracy(long handle, double verticalAccuracy);
    
    @Override
    public void close()
    {
        this.dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed instead of propagated, and super.finalize runs in the finally
            // block either way.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSimulationParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }
    
    /**
     * The horizontal accuracy in meters.
     *
     * @return The horizontal accuracy in meters.
     */
    public double getHorizontalAccuracy() {
        return nativeGetHorizontalAccuracy(getHandle());
    }
    
    /**
     * The start time of the simulation.
     *
     * @return The start time represented by a DateTime object.
     */
    public CoreDateTime getStartTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
    }
    
    /**
     * The velocity in meters per second used for the motion of the location provider.
     *
     * @return The velocity in meters per second.
     */
    public double getVelocity() {
        return nativeGetVelocity(getHandle());
    }
    
    /**
     * The vertical accuracy in meters.
     *
     * @return The vertical accuracy in meters.
     */
    public double getVerticalAccuracy() {
        return nativeGetVerticalAccuracy(getHandle());
    }
    
    /**
     * Sets the horizontal accuracy (in meters).
     *
     * @param horizontalAccuracy The horizontal accuracy (in meters).
     */
    public void setHorizontalAccuracy(double horizontalAccuracy) {
        nativeSetHorizontalAccuracy(getHandle(), horizontalAccuracy);
    }
    
    /**
     * Sets the start time.
     *
     * @param startTime The start time represented by a DateTime object.
     */
    public void setStartTime(CoreDateTime startTime) {
        // A null start time is passed as handle 0.
        nativeSetStartTime(getHandle(), startTime != null ? startTime.getHandle() : 0);
    }
    
    /**
     * Sets the velocity (in meters per second).
     *
     * @param velocity The velocity in meters per second.
     */
    public void setVelocity(double velocity) {
        nativeSetVelocity(getHandle(), velocity);
    }
    
    /**
     * Sets the vertical accuracy (in meters).
     *
     * @param verticalAccuracy The vertical accuracy in meters.
     */
    public void setVerticalAccuracy(double verticalAccuracy) {
        nativeSetVerticalAccuracy(getHandle(), verticalAccuracy);
    }
}
