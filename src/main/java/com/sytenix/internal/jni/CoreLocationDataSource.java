/*
 * Wraps a native location data source and bridges its six event kinds to Java listeners. A data
 * source is either created natively by the public constructor or adopted from a handle, and
 * createFromHandle picks the wrapper subclass from the native object type. startAsync, stopAsync,
 * handleStart, handleStop, updateHeading and updateLocation forward directly to native. Each
 * callback registration passes native one weak global reference helper built from this wrapper,
 * and the on* methods turn raw event values into listener calls. Each event keeps its own native
 * registration handle and weak listener; dispose removes all registrations, then the helper, then
 * the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native LocationDataSource handle.
 */
public class CoreLocationDataSource implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer owned by this wrapper; it is 0 after dispose or when a 0 handle was passed to
     * the protected constructor.
     */
    protected long mHandle;

    /**
     * Created lazily by the first callback registration of any kind and shared by all later ones.
     * Clearing a single callback leaves it in place; only dispose releases it.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Wraps a handle as the base class whatever its native type. The no-argument constructor used
     * here creates a native object of its own, so that new handle is destroyed before the supplied
     * one is adopted. A 0 argument returns null before anything is created.
     */
    public static CoreLocationDataSource createCoreLocationDataSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocationDataSource instance = new CoreLocationDataSource();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Stores the given handle without calling nativeCreate, so no extra native object is made.
     * Being protected, it is reachable only from subclasses and this package.
     */
    protected CoreLocationDataSource(long handle) {
        mHandle = handle;
    }

    /**
     * Reads the object type from the raw handle before any wrapper exists, then returns the
     * matching subclass wrapper; for example, code 2 maps to NMEALOCATIONDATASOURCE and gives a
     * CoreNMEALocationDataSource. CUSTOMLOCATIONDATASOURCE and SYSTEMLOCATIONDATASOURCE have no
     * case and fall through to the base wrapper. An unknown code throws inside fromValue.
     */
    public static CoreLocationDataSource createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocationDataSourceType type = CoreLocationDataSourceType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case INDOORSLOCATIONDATASOURCE:
                return CoreIndoorsLocationDataSource.createCoreIndoorsLocationDataSourceFromHandle(handle);
            case NMEALOCATIONDATASOURCE:
                return CoreNMEALocationDataSource.createCoreNMEALocationDataSourceFromHandle(handle);
            case ROUTETRACKERLOCATIONDATASOURCE:
                return CoreRouteTrackerLocationDataSource.createCoreRouteTrackerLocationDataSourceFromHandle(handle);
            case SIMULATEDLOCATIONDATASOURCE:
                return CoreSimulatedLocationDataSource.createCoreSimulatedLocationDataSourceFromHandle(handle);
            default:
                return createCoreLocationDataSourceFromHandle(handle);
        }
    }

    public CoreLocationDataSourceType getObjectType() {
        return CoreLocationDataSourceType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Creates a fresh native data source owned by this wrapper.
     * createCoreLocationDataSourceFromHandle also calls this constructor and then destroys the
     * handle it made.
     */
    public CoreLocationDataSource() {
        mHandle = nativeCreate();
    }

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    public CoreLocationDataSourceStatus getStatus() {
        return CoreLocationDataSourceStatus.fromValue(nativeGetStatus(getHandle()));
    }

    public Object getUserDefinedFailure() {
        // Returns the object native holds for the user-defined failure without typing it, so
        // callers must cast the result.
        return nativeGetUserDefinedFailure(getHandle());
    }

    public void handleStart(Throwable error) {
        nativeHandleStart(getHandle(), error);
    }

    public void handleStop() {
        nativeHandleStop(getHandle());
    }

    public CoreTask startAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeStartAsync(getHandle()));
    }

    public CoreTask stopAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeStopAsync(getHandle()));
    }

    public void updateHeading(double heading) {
        nativeUpdateHeading(getHandle(), heading);
    }

    public void updateLocation(CoreLocation location) {
        // A null location is sent to native as handle 0.
        nativeUpdateLocation(getHandle(), (location != null ? location.getHandle() : 0));
    }

    /**
     * Registration handle returned by native for the error event; 0 means no error callback is
     * registered.
     */
    private long mErrorChangedCallbackHandle;
    /**
     * Held weakly so that registering does not keep the listener alive. Once the listener is
     * collected, onErrorChanged drops events without telling anyone.
     */
    private WeakReference<CoreErrorChangedCallbackListener> mErrorChangedCallbackListener;

    /**
     * Removes any earlier registration first, so at most one error callback is registered natively
     * at a time. Passing null only unregisters and leaves the shared helper in place.
     */
    public void setErrorChangedCallback(CoreErrorChangedCallbackListener listener) {
        disposeErrorChangedCallback();
        if (listener != null) {
            mErrorChangedCallbackListener = new WeakReference<>(listener);
            // The first registration of any event kind creates the helper, and every later
            // registration reuses it.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mErrorChangedCallbackHandle = nativeSetErrorChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeErrorChangedCallback() {
        // Unregisters natively only when a registration exists, then clears both the handle and
        // the listener. A second call therefore does nothing.
        if (mErrorChangedCallbackHandle != 0) {
            nativeDestroyLocationDataSourceErrorChangedCallback(getHandle(), mErrorChangedCallbackHandle);
            mErrorChangedCallbackHandle = 0;
            mErrorChangedCallbackListener = null;
        }
    }

    public void onErrorChanged(long error) {
        // The listener is looked up when the event arrives; if it was never set or has been
        // collected, the event is ignored. Otherwise the raw error handle is wrapped in a
        // CoreError.
        CoreErrorChangedCallbackListener listener = mErrorChangedCallbackListener != null ? mErrorChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.errorChanged(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mStatusChangedCallbackHandle;
    private WeakReference<CoreLocationDataSourceStatusChangedCallbackListener> mStatusChangedCallbackListener;

    /**
     * Follows the same replace-then-register order as setErrorChangedCallback, using its own
     * registration handle and the shared helper.
     */
    public void setStatusChangedCallback(CoreLocationDataSourceStatusChangedCallbackListener listener) {
        disposeStatusChangedCallback();
        if (listener != null) {
            mStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeStatusChangedCallback() {
        if (mStatusChangedCallbackHandle != 0) {
            nativeDestroyLocationDataSourceStatusChangedCallback(getHandle(), mStatusChangedCallbackHandle);
            mStatusChangedCallbackHandle = 0;
            mStatusChangedCallbackListener = null;
        }
    }

    public void onStatusChanged(int status) {
        // The code is converted before the listener runs, so a status outside 0..4 throws
        // UnsupportedOperationException from fromValue.
        CoreLocationDataSourceStatusChangedCallbackListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.statusChanged(CoreLocationDataSourceStatus.fromValue(status));
        }
    }

    private long mHeadingChangedCallbackHandle;
    private WeakReference<CoreLocationDataSourceHeadingChangedCallbackListener> mHeadingChangedCallbackListener;

    public void setHeadingChangedCallback(CoreLocationDataSourceHeadingChangedCallbackListener listener) {
        disposeHeadingChangedCallback();
        if (listener != null) {
            mHeadingChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mHeadingChangedCallbackHandle = nativeSetHeadingChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeHeadingChangedCallback() {
        if (mHeadingChangedCallbackHandle != 0) {
            nativeDestroyLocationDataSourceHeadingChangedCallback(getHandle(), mHeadingChangedCallbackHandle);
            mHeadingChangedCallbackHandle = 0;
            mHeadingChangedCallbackListener = null;
        }
    }

    public void onHeadingChanged(double heading) {
        CoreLocationDataSourceHeadingChangedCallbackListener listener = mHeadingChangedCallbackListener != null ? mHeadingChangedCallbackListener.get() : null;
        if (listener != null) {
            // The heading value is passed through unchanged as a double.
            listener.headingChanged(heading);
        }
    }

    private long mLocationChangedCallbackHandle;
    private WeakReference<CoreLocationDataSourceLocationChangedCallbackListener> mLocationChangedCallbackListener;

    public void setLocationChangedCallback(CoreLocationDataSourceLocationChangedCallbackListener listener) {
        disposeLocationChangedCallback();
        if (listener != null) {
            mLocationChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLocationChangedCallbackHandle = nativeSetLocationChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLocationChangedCallback() {
        if (mLocationChangedCallbackHandle != 0) {
            nativeDestroyLocationDataSourceLocationChangedCallback(getHandle(), mLocationChangedCallbackHandle);
            mLocationChangedCallbackHandle = 0;
            mLocationChangedCallbackListener = null;
        }
    }

    public void onLocationChanged(long location) {
        CoreLocationDataSourceLocationChangedCallbackListener listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
        if (listener != null) {
            // createCoreLocationFromHandle maps 0 to null, so the listener can receive a null
            // location.
            listener.locationChanged(CoreLocation.createCoreLocationFromHandle(location));
        }
    }

    private long mLocationDataSourceStartCallbackHandle;
    private WeakReference<CoreStartCallbackCallbackListener> mLocationDataSourceStartCallbackListener;

    /**
     * Start and stop registrations work like the others, but their events carry no data from
     * native.
     */
    public void setLocationDataSourceStartCallback(CoreStartCallbackCallbackListener listener) {
        disposeLocationDataSourceStartCallback();
        if (listener != null) {
            mLocationDataSourceStartCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLocationDataSourceStartCallbackHandle = nativeSetLocationDataSourceStartCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLocationDataSourceStartCallback() {
        if (mLocationDataSourceStartCallbackHandle != 0) {
            nativeDestroyLocationDataSourceLocationDataSourceStartCallback(getHandle(), mLocationDataSourceStartCallbackHandle);
            mLocationDataSourceStartCallbackHandle = 0;
            mLocationDataSourceStartCallbackListener = null;
        }
    }

    public void onLocationDataSourceStart() {
        CoreStartCallbackCallbackListener listener = mLocationDataSourceStartCallbackListener != null ? mLocationDataSourceStartCallbackListener.get() : null;
        if (listener != null) {
            // Nothing is converted here; the listener is only told that the event happened.
            listener.startCallback();
        }
    }

    private long mLocationDataSourceStopCallbackHandle;
    private WeakReference<CoreStopCallbackCallbackListener> mLocationDataSourceStopCallbackListener;

    public void setLocationDataSourceStopCallback(CoreStopCallbackCallbackListener listener) {
        disposeLocationDataSourceStopCallback();
        if (listener != null) {
            mLocationDataSourceStopCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLocationDataSourceStopCallbackHandle = nativeSetLocationDataSourceStopCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLocationDataSourceStopCallback() {
        if (mLocationDataSourceStopCallbackHandle != 0) {
            nativeDestroyLocationDataSourceLocationDataSourceStopCallback(getHandle(), mLocationDataSourceStopCallbackHandle);
            mLocationDataSourceStopCallbackHandle = 0;
            mLocationDataSourceStopCallbackListener = null;
        }
    }

    public void onLocationDataSourceStop() {
        CoreStopCallbackCallbackListener listener = mLocationDataSourceStopCallbackListener != null ? mLocationDataSourceStopCallbackListener.get() : null;
        if (listener != null) {
            listener.stopCallback();
        }
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call reaches native, and the volatile field makes the cached id visible
        // across threads.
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
        // The first successful call removes all six registrations while mHandle is still valid,
        // because each unregister call passes getHandle(). Only after that are the helper freed
        // and the native object destroyed. Zeroing mHandle first would send 0 to every unregister
        // call.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeErrorChangedCallback();
            disposeStatusChangedCallback();
            disposeHeadingChangedCallback();
            disposeLocationChangedCallback();
            disposeLocationDataSourceStartCallback();
            disposeLocationDataSourceStopCallback();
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
        // Falls back to dispose when the wrapper is collected without close; super.finalize runs
        // in finally even if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native int nativeGetObjectType(long handle);
    private static native long nativeGetError(long handle);
    private static native int nativeGetStatus(long handle);
    private static native Object nativeGetUserDefinedFailure(long handle);
    private static native void nativeHandleStart(long handle, Throwable error);
    private static native void nativeHandleStop(long handle);
    private static native long nativeStartAsync(long handle);
    private static native long nativeStopAsync(long handle);
    private static native void nativeUpdateHeading(long handle, double heading);
    private static native void nativeUpdateLocation(long handle, long location);
    private static native long nativeSetErrorChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyLocationDataSourceErrorChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyLocationDataSourceStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetHeadingChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyLocationDataSourceHeadingChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetLocationChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyLocationDataSourceLocationChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetLocationDataSourceStartCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyLocationDataSourceLocationDataSourceStartCallback(long handle, long callbackHandle);
    private static native long nativeSetLocationDataSourceStopCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyLocationDataSourceLocationDataSourceStopCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}
