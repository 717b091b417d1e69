/*
 * Wraps a native distance measurement between two points, reading its direct, horizontal and
 * vertical distances, endpoints and unit system through calls on the stored handle. Native results
 * come back as handles and are wrapped by the matching factory methods. One optional
 * measurement-changed listener is held weakly; registering it lazily creates the weak global
 * reference helper, and dispose removes the native callback before handing off to the superclass.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreLocationDistanceMeasurement extends CoreAnalysis {
    /**
     * Leaves the handle unset so the handle factory can adopt an existing native object instead of
     * creating one.
     */
    protected CoreLocationDistanceMeasurement() {
    }

    /**
     * Returns null for a zero handle rather than a wrapper around nothing; otherwise the new
     * instance takes over the given handle without any native creation.
     */
    public static CoreLocationDistanceMeasurement createCoreLocationDistanceMeasurementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocationDistanceMeasurement instance = new CoreLocationDistanceMeasurement();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null points are sent to native code as handle 0.
     */
    public CoreLocationDistanceMeasurement(CorePoint startLocation, CorePoint endLocation) {
        mHandle = nativeCreateWithStartLocationEndLocation((startLocation != null ? startLocation.getHandle() : 0), (endLocation != null ? endLocation.getHandle() : 0));
    }

    public CoreDistance getDirectDistance() {
        return CoreDistance.createCoreDistanceFromHandle(nativeGetDirectDistance(getHandle()));
    }

    public CoreDistance getHorizontalDistance() {
        return CoreDistance.createCoreDistanceFromHandle(nativeGetHorizontalDistance(getHandle()));
    }

    public CoreDistance getVerticalDistance() {
        return CoreDistance.createCoreDistanceFromHandle(nativeGetVerticalDistance(getHandle()));
    }

    public CorePoint getStartLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetStartLocation(getHandle()));
    }

    public void setStartLocation(CorePoint value) {
        nativeSetStartLocation(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CorePoint getEndLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetEndLocation(getHandle()));
    }

    public void setEndLocation(CorePoint value) {
        nativeSetEndLocation(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Converts the native integer code to the enum through CoreUnitSystem.fromValue.
     */
    public CoreUnitSystem getUnitSystem() {
        return CoreUnitSystem.fromValue(nativeGetUnitSystem(getHandle()));
    }

    /**
     * The value must be non-null, because its integer code is read before the native call.
     */
    public void setUnitSystem(CoreUnitSystem value) {
        nativeSetUnitSystem(getHandle(), value.getValue());
    }

    /**
     * Native handle of the registered callback, 0 when none is registered; the listener reference
     * is cleared together with it.
     */
    private long mMeasurementChangedCallbackHandle;
    private WeakReference<CoreMeasurementChangedCallbackListener> mMeasurementChangedCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one native callback exists and passing
     * null just unregisters. The listener sits behind a WeakReference, so the caller must keep its
     * own strong reference or events stop reaching it once it is collected.
     */
    public void setMeasurementChangedCallback(CoreMeasurementChangedCallbackListener listener) {
        disposeMeasurementChangedCallback();
        if (listener != null) {
            mMeasurementChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mMeasurementChangedCallbackHandle = nativeSetMeasurementChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeMeasurementChangedCallback() {
        if (mMeasurementChangedCallbackHandle != 0) {
            nativeDestroyLocationDistanceMeasurementMeasurementChangedCallback(getHandle(), mMeasurementChangedCallbackHandle);
            mMeasurementChangedCallbackHandle = 0;
            mMeasurementChangedCallbackListener = null;
        }
    }

    /**
     * Wraps the three distance handles and forwards them; nothing happens if no listener is set or
     * it has been collected.
     */
    public void onMeasurementChanged(long directDistance, long horizontalDistance, long verticalDistance) {
        CoreMeasurementChangedCallbackListener listener = mMeasurementChangedCallbackListener != null ? mMeasurementChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.measurementChanged(CoreDistance.createCoreDistanceFromHandle(directDistance), CoreDistance.createCoreDistanceFromHandle(horizontalDistance), CoreDistance.createCoreDistanceFromHandle(verticalDistance));
        }
    }

    /**
     * Runs the callback teardown before super.dispose so its destroy call still receives this
     * measurement's handle.
     */
    @Override
    public void dispose() {
        disposeMeasurementChangedCallback();
        super.dispose();
    }

    private static native long nativeCreateWithStartLocationEndLocation(long startLocation, long endLocation);
    private static native long nativeGetDirectDistance(long handle);
    private static native long nativeGetHorizontalDistance(long handle);
    private static native long nativeGetVerticalDistance(long handle);
    private static native long nativeGetStartLocation(long handle);
    private static native void nativeSetStartLocation(long handle, long value);
    private static native long nativeGetEndLocation(long handle);
    private static native void nativeSetEndLocation(long handle, long value);
    private static native int nativeGetUnitSystem(long handle);
    private static native void nativeSetUnitSystem(long handle, int value);
    private static native long nativeSetMeasurementChangedCallback(long handle, long helper);
    private static native void nativeDestroyLocationDistanceMeasurementMeasurementChangedCallback(long handle, long callbackHandle);
}
