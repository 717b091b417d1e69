/*
 * Wraps a native location display object, exposing its symbols, auto-pan mode, heading, location,
 * opacity, zoom and sizing factors, visibility flags and data source, plus three change events.
 * Each getter and setter forwards to native: symbols and the data source travel as handles with
 * null sent as 0, and enums travel as integer codes. Events are registered as in
 * CoreLocationDataSource, with one weak global reference helper shared by all registrations and
 * one native registration handle and weak listener per event. dispose tears down the
 * registrations, the helper and the native object in that order.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native location display handle.
 */
public class CoreLocationDisplay implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer owned by this wrapper; it becomes 0 after dispose.
     */
    protected long mHandle;

    /**
     * Created by the first event registration and shared by all three events. It is released only
     * by dispose, not when a single callback is cleared.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * As in CoreLocationDataSource, the public constructor creates a native object, so that handle
     * is destroyed before the supplied one is adopted. A 0 argument returns null before anything
     * is created.
     */
    public static CoreLocationDisplay createCoreLocationDisplayFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocationDisplay instance = new CoreLocationDisplay();
        if (instance.mHandle != 0) {
            CoreLocationDisplay.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native location display owned by this wrapper.
     */
    public CoreLocationDisplay() {
        mHandle = nativeCreate();
    }

    public CoreSymbol getAccuracySymbol() {
        // Symbol getters go through CoreSymbol.createFromHandle, and the matching setters send a
        // null symbol to native as handle 0.
        return CoreSymbol.createFromHandle(nativeGetAccuracySymbol(getHandle()));
    }

    public void setAccuracySymbol(CoreSymbol value) {
        nativeSetAccuracySymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getAcquiringSymbol() {
        return CoreSymbol.createFromHandle(nativeGetAcquiringSymbol(getHandle()));
    }

    public void setAcquiringSymbol(CoreSymbol value) {
        nativeSetAcquiringSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreLocationDisplayAutoPanMode getAutoPanMode() {
        return CoreLocationDisplayAutoPanMode.fromValue(nativeGetAutoPanMode(getHandle()));
    }

    public void setAutoPanMode(CoreLocationDisplayAutoPanMode value) {
        // value must not be null, because its integer code is read before the native call is made.
        nativeSetAutoPanMode(getHandle(), value.getValue());
    }

    public CoreSymbol getCourseSymbol() {
        return CoreSymbol.createFromHandle(nativeGetCourseSymbol(getHandle()));
    }

    public void setCourseSymbol(CoreSymbol value) {
        nativeSetCourseSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreLocationDataSource getDataSource() {
        // Wraps the result through createCoreLocationDataSourceFromHandle rather than
        // createFromHandle, so a subclass source such as an NMEA one comes back as the base type.
        // Each call also runs that factory's create-then-destroy step.
        return CoreLocationDataSource.createCoreLocationDataSourceFromHandle(nativeGetDataSource(getHandle()));
    }

    public void setDataSource(CoreLocationDataSource value) {
        // A null data source is sent to native as handle 0.
        nativeSetDataSource(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getDefaultSymbol() {
        return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
    }

    public void setDefaultSymbol(CoreSymbol value) {
        nativeSetDefaultSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public CoreSymbol getHeadingSymbol() {
        return CoreSymbol.createFromHandle(nativeGetHeadingSymbol(getHandle()));
    }

    public void setHeadingSymbol(CoreSymbol value) {
        nativeSetHeadingSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getInitialZoomScale() {
        return nativeGetInitialZoomScale(getHandle());
    }

    public void setInitialZoomScale(double value) {
        nativeSetInitialZoomScale(getHandle(), value);
    }

    public CoreLocation getLocation() {
        // Returns null when native returns handle 0, because createCoreLocationFromHandle maps 0
        // to null.
        return CoreLocation.createCoreLocationFromHandle(nativeGetLocation(getHandle()));
    }

    public CorePoint getMapLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetMapLocation(getHandle()));
    }

    public float getNavigationPointHeightFactor() {
        return nativeGetNavigationPointHeightFactor(getHandle());
    }

    public void setNavigationPointHeightFactor(float value) {
        nativeSetNavigationPointHeightFactor(getHandle(), value);
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setOpacity(float value) {
        nativeSetOpacity(getHandle(), value);
    }

    public CoreSymbol getPingAnimationSymbol() {
        return CoreSymbol.createFromHandle(nativeGetPingAnimationSymbol(getHandle()));
    }

    public void setPingAnimationSymbol(CoreSymbol value) {
        nativeSetPingAnimationSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean getShowAccuracy() {
        return nativeGetShowAccuracy(getHandle());
    }

    public void setShowAccuracy(boolean value) {
        nativeSetShowAccuracy(getHandle(), value);
    }

    public boolean getShowLocation() {
        return nativeGetShowLocation(getHandle());
    }

    public void setShowLocation(boolean value) {
        nativeSetShowLocation(getHandle(), value);
    }

    public boolean getShowPingAnimationSymbol() {
        return nativeGetShowPingAnimationSymbol(getHandle());
    }

    public void setShowPingAnimationSymbol(boolean value) {
        nativeSetShowPingAnimationSymbol(getHandle(), value);
    }

    public boolean getUseCourseSymbolOnMovement() {
        return nativeGetUseCourseSymbolOnMovement(getHandle());
    }

    public void setUseCourseSymbolOnMovement(boolean value) {
        nativeSetUseCourseSymbolOnMovement(getHandle(), value);
    }

    public float getWanderExtentFactor() {
        return nativeGetWanderExtentFactor(getHandle());
    }

    public void setWanderExtentFactor(float value) {
        nativeSetWanderExtentFactor(getHandle(), value);
    }

    /**
     * Registration handle for the auto-pan mode event; 0 means no callback is registered.
     */
    private long mAutoPanModeChangedCallbackHandle;
    /**
     * Weak, so the display does not keep the listener alive; after the listener is collected,
     * onAutoPanModeChanged ignores events.
     */
    private WeakReference<CoreAutoPanModeChangedCallbackListener> mAutoPanModeChangedCallbackListener;

    /**
     * Removes any earlier registration before adding the new one, and null only unregisters. The
     * shared helper is created here if no other event has created it yet.
     */
    public void setAutoPanModeChangedCallback(CoreAutoPanModeChangedCallbackListener listener) {
        disposeAutoPanModeChangedCallback();
        if (listener != null) {
            mAutoPanModeChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mAutoPanModeChangedCallbackHandle = nativeSetAutoPanModeChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeAutoPanModeChangedCallback() {
        // The guard makes repeated calls harmless, and clearing both fields afterwards means the
        // next set call starts from nothing.
        if (mAutoPanModeChangedCallbackHandle != 0) {
            nativeDestroyLocationDisplayAutoPanModeChangedCallback(getHandle(), mAutoPanModeChangedCallbackHandle);
            mAutoPanModeChangedCallbackHandle = 0;
            mAutoPanModeChangedCallbackListener = null;
        }
    }

    public void onAutoPanModeChanged(int autoPanMode) {
        // The native code is converted with CoreLocationDisplayAutoPanMode.fromValue only when a
        // live listener exists; otherwise the event is dropped.
        CoreAutoPanModeChangedCallbackListener listener = mAutoPanModeChangedCallbackListener != null ? mAutoPanModeChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.autoPanModeChanged(CoreLocationDisplayAutoPanMode.fromValue(autoPanMode));
        }
    }

    private long mLocationChangedCallbackHandle;
    private WeakReference<CoreLocationDisplayLocationChangedCallbackListener> mLocationChangedCallbackListener;

    /**
     * Uses the same replace-then-register order as the auto-pan callback, with its own
     * registration handle.
     */
    public void setLocationChangedCallback(CoreLocationDisplayLocationChangedCallbackListener listener) {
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
            nativeDestroyLocationDisplayLocationChangedCallback(getHandle(), mLocationChangedCallbackHandle);
            mLocationChangedCallbackHandle = 0;
            mLocationChangedCallbackListener = null;
        }
    }

    public void onLocationChanged(long location) {
        CoreLocationDisplayLocationChangedCallbackListener listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
        if (listener != null) {
            // The listener can receive null if native passes handle 0.
            listener.locationChanged(CoreLocation.createCoreLocationFromHandle(location));
        }
    }

    private long mStatusChangedCallbackHandle;
    private WeakReference<CoreLocationDisplayStatusChangedCallbackListener> mStatusChangedCallbackListener;

    public void setStatusChangedCallback(CoreLocationDisplayStatusChangedCallbackListener listener) {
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
            nativeDestroyLocationDisplayStatusChangedCallback(getHandle(), mStatusChangedCallbackHandle);
            mStatusChangedCallbackHandle = 0;
            mStatusChangedCallbackListener = null;
        }
    }

    public void onStatusChanged(boolean started) {
        CoreLocationDisplayStatusChangedCallbackListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            // The status arrives as a plain boolean rather than an enum code and is passed through
            // unchanged.
            listener.statusChanged(started);
        }
    }

    /**
     * Unregisters all three events. dispose calls this while mHandle is still valid, because each
     * unregister call passes getHandle().
     */
    private void disposeCallbacks() {
        disposeAutoPanModeChangedCallback();
        disposeLocationChangedCallback();
        disposeStatusChangedCallback();
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call queries native, and the volatile field publishes the cached id to
        // other threads.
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
        // Only the first call with a live handle proceeds. Callbacks are removed first, then the
        // helper, then the native display, and mHandle is zeroed last.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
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
        // Falls back to dispose when the wrapper is collected unclosed; super.finalize still runs
        // if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreate();
    public static native void nativeDestroy(long handle);
    private static native long nativeGetAccuracySymbol(long handle);
    private static native void nativeSetAccuracySymbol(long handle, long value);
    private static native long nativeGetAcquiringSymbol(long handle);
    private static native void nativeSetAcquiringSymbol(long handle, long value);
    private static native int nativeGetAutoPanMode(long handle);
    private static native void nativeSetAutoPanMode(long handle, int value);
    private static native long nativeGetCourseSymbol(long handle);
    private static native void nativeSetCourseSymbol(long handle, long value);
    private static native long nativeGetDataSource(long handle);
    private static native void nativeSetDataSource(long handle, long value);
    private static native long nativeGetDefaultSymbol(long handle);
    private static native void nativeSetDefaultSymbol(long handle, long value);
    private static native double nativeGetHeading(long handle);
    private static native long nativeGetHeadingSymbol(long handle);
    private static native void nativeSetHeadingSymbol(long handle, long value);
    private static native double nativeGetInitialZoomScale(long handle);
    private static native void nativeSetInitialZoomScale(long handle, double value);
    private static native long nativeGetLocation(long handle);
    private static native long nativeGetMapLocation(long handle);
    private static native float nativeGetNavigationPointHeightFactor(long handle);
    private static native void nativeSetNavigationPointHeightFactor(long handle, float value);
    private static native float nativeGetOpacity(long handle);
    private static native void nativeSetOpacity(long handle, float value);
    private static native long nativeGetPingAnimationSymbol(long handle);
    private static native void nativeSetPingAnimationSymbol(long handle, long value);
    private static native boolean nativeGetShowAccuracy(long handle);
    private static native void nativeSetShowAccuracy(long handle, boolean value);
    private static native boolean nativeGetShowLocation(long handle);
    private static native void nativeSetShowLocation(long handle, boolean value);
    private static native boolean nativeGetShowPingAnimationSymbol(long handle);
    private static native void nativeSetShowPingAnimationSymbol(long handle, boolean value);
    private static native boolean nativeGetUseCourseSymbolOnMovement(long handle);
    private static native void nativeSetUseCourseSymbolOnMovement(long handle, boolean value);
    private static native float nativeGetWanderExtentFactor(long handle);
    private static native void nativeSetWanderExtentFactor(long handle, float value);
    private static native long nativeSetAutoPanModeChangedCallback(long handle, long helper);
    private static native void nativeDestroyLocationDisplayAutoPanModeChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetLocationChangedCallback(long handle, long helper);
    private static native void nativeDestroyLocationDisplayLocationChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyLocationDisplayStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}
