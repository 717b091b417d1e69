/*
 * Wraps one native route tracker so Java code can follow progress along a route result, control
 * rerouting, produce voice guidance and receive native events. Each query or command passes
 * getHandle() and the handles of any argument wrappers to a static native method, sending null
 * arguments as 0. Returned handles are wrapped, so async operations come back as CoreTask objects.
 * Five event kinds share one pattern: a weakly held listener, one lazily created shared helper and
 * a native registration handle per event. dispose removes every registration, then the helper,
 * then the native tracker.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native route tracker handle.
 */
public class CoreRouteTracker implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the native tracker. It is 0 when none was adopted or after release, and dispose
     * skips native cleanup in that case.
     */
    protected long mHandle;

    /**
     * Helper shared by all five callback registrations. It is created on the first registration,
     * released in dispose and 0 while absent.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose call, so the release sequence runs at most once even across threads
     * or the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRouteTracker() {
    }

    /**
     * Adopts an existing native handle without creating a new tracker. A 0 handle gives null
     * rather than an empty wrapper.
     */
    public static CoreRouteTracker createCoreRouteTrackerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRouteTracker instance = new CoreRouteTracker();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native tracker for the route at routeIndex within routeResult. A null result
     * is passed to the native side as handle 0.
     */
    public CoreRouteTracker(CoreRouteResult routeResult, int routeIndex, boolean skipCoincidentStops) {
        mHandle = nativeCreate((routeResult != null ? routeResult.getHandle() : 0), routeIndex, skipCoincidentStops);
    }

    public CoreTrackingStatus getTrackingStatus() {
        return CoreTrackingStatus.createCoreTrackingStatusFromHandle(nativeGetTrackingStatus(getHandle()));
    }

    public void cancelRerouting() {
        nativeCancelRerouting(getHandle());
    }

    public void disableRerouting() {
        nativeDisableRerouting(getHandle());
    }

    /**
     * Returns a task wrapper for the asynchronous enable request; null parameters are sent as 0.
     */
    public CoreTask enableReroutingAsync(CoreReroutingParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeEnableReroutingAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreVoiceGuidance generateVoiceGuidance() {
        return CoreVoiceGuidance.createCoreVoiceGuidanceFromHandle(nativeGenerateVoiceGuidance(getHandle()));
    }

    public boolean getSkipCoincidentStops() {
        return nativeGetSkipCoincidentStops(getHandle());
    }

    public boolean isReroutingEnabled() {
        return nativeIsReroutingEnabled(getHandle());
    }

    public CoreUnitSystem getVoiceGuidanceUnitSystem() {
        return CoreUnitSystem.fromValue(nativeGetVoiceGuidanceUnitSystem(getHandle()));
    }

    /**
     * value must not be null, because its getValue() supplies the integer code sent to the native
     * setter. The getter maps the code back with fromValue.
     */
    public void setVoiceGuidanceUnitSystem(CoreUnitSystem value) {
        nativeSetVoiceGuidanceUnitSystem(getHandle(), value.getValue());
    }

    public CoreTask switchToNextDestinationAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeSwitchToNextDestinationAsync(getHandle()));
    }

    /**
     * Returns a task wrapper for the asynchronous tracking step; a null location is sent as 0.
     */
    public CoreTask trackLocationAsync(CoreLocation location) {
        return CoreTask.createCoreTaskFromHandle(nativeTrackLocationAsync(getHandle(), (location != null ? location.getHandle() : 0)));
    }

    /**
     * Asynchronously switches to the route at routeIndex in routeResult and returns a task
     * wrapper; a null result is sent as 0.
     */
    public CoreTask updateRouteResultAsync(CoreRouteResult routeResult, int routeIndex) {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateRouteResultAsync(getHandle(), (routeResult != null ? routeResult.getHandle() : 0), routeIndex));
    }

    public CoreResourceProvider getResourceProvider() {
        return CoreResourceProvider.createCoreResourceProviderFromHandle(nativeGetResourceProvider(getHandle()));
    }

    /**
     * Passing null sends 0 to the native setter.
     */
    public void setResourceProvider(CoreResourceProvider value) {
        nativeSetResourceProvider(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Native registration handle for this event. It is 0 when no registration is active, and
     * disposal checks it before calling native removal.
     */
    private long mTrackingStatusChangedCallbackHandle;
    /**
     * Held weakly, so the tracker does not keep the listener alive. The caller must keep a strong
     * reference, or events stop once the listener is collected.
     */
    private WeakReference<CoreTrackingStatusChangedCallbackListener> mTrackingStatusChangedCallbackListener;

    public void setTrackingStatusChangedCallback(CoreTrackingStatusChangedCallbackListener listener) {
        // Any earlier registration is removed first. Calling again therefore replaces the
        // listener, and passing null only unregisters.
        disposeTrackingStatusChangedCallback();
        if (listener != null) {
            mTrackingStatusChangedCallbackListener = new WeakReference<>(listener);
            // The helper is created only when absent, so all five event kinds share one helper for
            // this tracker.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTrackingStatusChangedCallbackHandle = nativeSetTrackingStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the native registration while the tracker handle is still valid, then clears the
     * stored handle and listener. Does nothing when nothing is registered.
     */
    private void disposeTrackingStatusChangedCallback() {
        if (mTrackingStatusChangedCallbackHandle != 0) {
            nativeDestroyRouteTrackerTrackingStatusChangedCallback(getHandle(), mTrackingStatusChangedCallbackHandle);
            mTrackingStatusChangedCallbackHandle = 0;
            mTrackingStatusChangedCallbackListener = null;
        }
    }

    /**
     * Resolves the weak listener when the event arrives. If none was set or it has been collected,
     * the event is dropped; otherwise the raw status handle is wrapped and passed on.
     */
    public void onTrackingStatusChanged(long trackingStatus) {
        CoreTrackingStatusChangedCallbackListener listener = mTrackingStatusChangedCallbackListener != null ? mTrackingStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.trackingStatusChanged(CoreTrackingStatus.createCoreTrackingStatusFromHandle(trackingStatus));
        }
    }

    private long mNewVoiceGuidanceCallbackHandle;
    private WeakReference<CoreNewVoiceGuidanceCallbackListener> mNewVoiceGuidanceCallbackListener;

    /**
     * Follows the same registration pattern as the tracking status callback, with its own handle
     * and weak listener slot.
     */
    public void setNewVoiceGuidanceCallback(CoreNewVoiceGuidanceCallbackListener listener) {
        disposeNewVoiceGuidanceCallback();
        if (listener != null) {
            mNewVoiceGuidanceCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mNewVoiceGuidanceCallbackHandle = nativeSetNewVoiceGuidanceCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeNewVoiceGuidanceCallback() {
        if (mNewVoiceGuidanceCallbackHandle != 0) {
            nativeDestroyRouteTrackerNewVoiceGuidanceCallback(getHandle(), mNewVoiceGuidanceCallbackHandle);
            mNewVoiceGuidanceCallbackHandle = 0;
            mNewVoiceGuidanceCallbackListener = null;
        }
    }

    public void onNewVoiceGuidance(long voiceGuidance) {
        CoreNewVoiceGuidanceCallbackListener listener = mNewVoiceGuidanceCallbackListener != null ? mNewVoiceGuidanceCallbackListener.get() : null;
        if (listener != null) {
            listener.newVoiceGuidance(CoreVoiceGuidance.createCoreVoiceGuidanceFromHandle(voiceGuidance));
        }
    }

    private long mRerouteCompletedCallbackHandle;
    private WeakReference<CoreRerouteCompletedCallbackListener> mRerouteCompletedCallbackListener;

    public void setRerouteCompletedCallback(CoreRerouteCompletedCallbackListener listener) {
        disposeRerouteCompletedCallback();
        if (listener != null) {
            mRerouteCompletedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRerouteCompletedCallbackHandle = nativeSetRerouteCompletedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRerouteCompletedCallback() {
        if (mRerouteCompletedCallbackHandle != 0) {
            nativeDestroyRouteTrackerRerouteCompletedCallback(getHandle(), mRerouteCompletedCallbackHandle);
            mRerouteCompletedCallbackHandle = 0;
            mRerouteCompletedCallbackListener = null;
        }
    }

    /**
     * Wraps both the status handle and the error handle and delivers them in one call, provided
     * the listener is still reachable.
     */
    public void onRerouteCompleted(long trackingStatus, long error) {
        CoreRerouteCompletedCallbackListener listener = mRerouteCompletedCallbackListener != null ? mRerouteCompletedCallbackListener.get() : null;
        if (listener != null) {
            listener.rerouteCompleted(CoreTrackingStatus.createCoreTrackingStatusFromHandle(trackingStatus), CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mRerouteStartedCallbackHandle;
    private WeakReference<CoreRerouteStartedCallbackListener> mRerouteStartedCallbackListener;

    public void setRerouteStartedCallback(CoreRerouteStartedCallbackListener listener) {
        disposeRerouteStartedCallback();
        if (listener != null) {
            mRerouteStartedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRerouteStartedCallbackHandle = nativeSetRerouteStartedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRerouteStartedCallback() {
        if (mRerouteStartedCallbackHandle != 0) {
            nativeDestroyRouteTrackerRerouteStartedCallback(getHandle(), mRerouteStartedCallbackHandle);
            mRerouteStartedCallbackHandle = 0;
            mRerouteStartedCallbackListener = null;
        }
    }

    /**
     * Carries no data; it only signals the listener if one is still reachable.
     */
    public void onRerouteStarted() {
        CoreRerouteStartedCallbackListener listener = mRerouteStartedCallbackListener != null ? mRerouteStartedCallbackListener.get() : null;
        if (listener != null) {
            listener.rerouteStarted();
        }
    }

    private long mSpeechEngineReadyCallbackHandle;
    private WeakReference<CoreSpeechEngineReadyCallbackListener> mSpeechEngineReadyCallbackListener;

    public void setSpeechEngineReadyCallback(CoreSpeechEngineReadyCallbackListener listener) {
        disposeSpeechEngineReadyCallback();
        if (listener != null) {
            mSpeechEngineReadyCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mSpeechEngineReadyCallbackHandle = nativeSetSpeechEngineReadyCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeSpeechEngineReadyCallback() {
        if (mSpeechEngineReadyCallbackHandle != 0) {
            nativeDestroyRouteTrackerSpeechEngineReadyCallback(getHandle(), mSpeechEngineReadyCallbackHandle);
            mSpeechEngineReadyCallbackHandle = 0;
            mSpeechEngineReadyCallbackListener = null;
        }
    }

    /**
     * The element reference handle is wrapped before delivery; a collected or missing listener
     * means the event is dropped.
     */
    public void onSpeechEngineReady(long elementReference) {
        CoreSpeechEngineReadyCallbackListener listener = mSpeechEngineReadyCallbackListener != null ? mSpeechEngineReadyCallbackListener.get() : null;
        if (listener != null) {
            listener.speechEngineReady(CoreElementReference.createCoreElementReferenceFromHandle(elementReference));
        }
    }

    /**
     * Each removal does nothing for an event with no active registration, so this can run whatever
     * subset of events was registered.
     */
    private void disposeCallbacks() {
        disposeTrackingStatusChangedCallback();
        disposeNewVoiceGuidanceCallback();
        disposeRerouteCompletedCallback();
        disposeRerouteStartedCallback();
        disposeSpeechEngineReadyCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Native cleanup runs only on the first call and only when a handle is held.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Registrations are removed first, because their native removal calls still need the
            // live tracker handle from getHandle().
            disposeCallbacks();
            // The helper is released after the registrations that were given it.
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroing the handle makes later getHandle() calls return 0 instead of a released
            // address.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs the same guarded release when the object is collected without close. The flag stops
        // it from repeating an earlier explicit dispose.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(long routeResult, int routeIndex, boolean skipCoincidentStops);
    private static native long nativeGetTrackingStatus(long handle);
    private static native void nativeCancelRerouting(long handle);
    private static native void nativeDisableRerouting(long handle);
    private static native long nativeEnableReroutingAsync(long handle, long parameters);
    private static native long nativeGenerateVoiceGuidance(long handle);
    private static native boolean nativeGetSkipCoincidentStops(long handle);
    private static native boolean nativeIsReroutingEnabled(long handle);
    private static native int nativeGetVoiceGuidanceUnitSystem(long handle);
    private static native void nativeSetVoiceGuidanceUnitSystem(long handle, int value);
    private static native long nativeSwitchToNextDestinationAsync(long handle);
    private static native long nativeTrackLocationAsync(long handle, long location);
    private static native long nativeUpdateRouteResultAsync(long handle, long routeResult, int routeIndex);
    private static native long nativeGetResourceProvider(long handle);
    private static native void nativeSetResourceProvider(long handle, long value);
    private static native long nativeSetTrackingStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyRouteTrackerTrackingStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetNewVoiceGuidanceCallback(long handle, long helper);
    private static native void nativeDestroyRouteTrackerNewVoiceGuidanceCallback(long handle, long callbackHandle);
    private static native long nativeSetRerouteCompletedCallback(long handle, long helper);
    private static native void nativeDestroyRouteTrackerRerouteCompletedCallback(long handle, long callbackHandle);
    private static native long nativeSetRerouteStartedCallback(long handle, long helper);
    private static native void nativeDestroyRouteTrackerRerouteStartedCallback(long handle, long callbackHandle);
    private static native long nativeSetSpeechEngineReadyCallback(long handle, long helper);
    private static native void nativeDestroyRouteTrackerSpeechEngineReadyCallback(long handle, long callbackHandle);
}
