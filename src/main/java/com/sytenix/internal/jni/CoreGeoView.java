/*
 * Drives a native map or scene view from Java: drawing, sizing, pause and resume, viewpoint
 * changes, identify queries, geometry-editor gestures and eight callback kinds all pass
 * getHandle() to static native methods. Methods returning CoreTask wrap the native task handle,
 * enum arguments are sent as their int values, and null object arguments travel as handle 0.
 * Callbacks share one helper made from this instance on first registration, and each keeps its own
 * native registration handle and a weakly held listener. dispose removes every callback while the
 * handle is still live, frees the helper, then destroys the native view.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geo view handle; createFromHandle wraps it in the class of its view type.
 */
public class CoreGeoView implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native view address passed to every native call through getHandle; it is 0 before a factory
     * sets it and after dispose.
     */
    protected long mHandle;

    /**
     * Created from this instance by the first callback registration and shared by all eight
     * callback kinds; dispose frees and zeroes it.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Ensures teardown happens once even if close, dispose and finalize all run.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoView() {
    }

    /**
     * Builds a plain CoreGeoView with no type check; handle 0 gives null.
     */
    public static CoreGeoView createCoreGeoViewFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoView instance = new CoreGeoView();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreGeoView createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Reads the native type code before any wrapper exists: MAPVIEW yields a CoreMapView,
        // SCENEVIEW yields a CoreSceneView, and any other constant of CoreGeoViewType yields a
        // plain CoreGeoView.
        switch (CoreGeoViewType.fromValue(CoreGeoView.nativeGetObjectType(handle))) {
            case MAPVIEW:
                return CoreMapView.createCoreMapViewFromHandle(handle);
            case SCENEVIEW:
                return CoreSceneView.createCoreSceneViewFromHandle(handle);
            default:
                return createCoreGeoViewFromHandle(handle);
        }
    }

    public CoreGeoViewType getObjectType() {
        // Re-reads the type from native on each call and converts it with
        // CoreGeoViewType.fromValue, the same query createFromHandle uses.
        return CoreGeoViewType.fromValue(nativeGetObjectType(getHandle()));
    }

    public void draw(CoreDevice device) {
        // A null device reaches native as handle 0.
        nativeDraw(getHandle(), (device != null ? device.getHandle() : 0));
    }

    public CoreTask exportImageAsync() {
        // Returns immediately with the native task wrapped as a CoreTask; this method itself
        // yields no image.
        return CoreTask.createCoreTaskFromHandle(nativeExportImageAsync(getHandle()));
    }

    public void geometryEditorInteractionCancel() {
        nativeGeometryEditorInteractionCancel(getHandle());
    }

    public void geometryEditorInteractionDragEnd(double[] screenCoordinate) {
        // The screen coordinate array is passed to native unchanged, with no length or null check
        // on the Java side.
        nativeGeometryEditorInteractionDragEnd(getHandle(), screenCoordinate);
    }

    public void geometryEditorInteractionDragMove(double[] screenCoordinate) {
        nativeGeometryEditorInteractionDragMove(getHandle(), screenCoordinate);
    }

    public boolean geometryEditorInteractionDragStart(double[] screenCoordinate, CoreInteractionDeviceType deviceType) {
        // deviceType.getValue() runs before the native call, so a null device type throws
        // NullPointerException in Java; the boolean result comes straight from native.
        return nativeGeometryEditorInteractionDragStart(getHandle(), screenCoordinate, deviceType.getValue());
    }

    public boolean geometryEditorInteractionTap(double[] screenCoordinate, CoreInteractionDeviceType deviceType) {
        // Same conversion as drag start: the device type becomes its int value, and a null type
        // throws before native is reached.
        return nativeGeometryEditorInteractionTap(getHandle(), screenCoordinate, deviceType.getValue());
    }

    public String getAttributionText() {
        // Null bytes from native give null; otherwise the text is decoded as UTF-8.
        byte[] bytes = nativeGetAttributionText(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreViewpoint getCurrentViewpoint(CoreViewpointType viewpointType) {
        // viewpointType is converted with getValue, so a null type throws NullPointerException
        // before native is called.
        return CoreViewpoint.createCoreViewpointFromHandle(nativeGetCurrentViewpoint(getHandle(), viewpointType.getValue()));
    }

    public CoreDrawStatus getDrawStatus() {
        // Converts the native status int with CoreDrawStatus.fromValue each time it is asked.
        return CoreDrawStatus.fromValue(nativeGetDrawStatus(getHandle()));
    }

    public CoreVector getGraphicsOverlays() {
        // Wraps the native overlay collection in a CoreVector; this class keeps no copy of it.
        return CoreVector.createCoreVectorFromHandle(nativeGetGraphicsOverlays(getHandle()));
    }

    public CoreGrid getGrid() {
        return CoreGrid.createCoreGridFromHandle(nativeGetGrid(getHandle()));
    }

    public void setGrid(CoreGrid value) {
        // A null grid is sent as handle 0; the getter wraps whatever handle native returns through
        // CoreGrid's factory.
        nativeSetGrid(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public int getHeight() {
        // Height and width come from native as ints on each call; nothing is cached in Java.
        return nativeGetHeight(getHandle());
    }

    public int getWidth() {
        return nativeGetWidth(getHandle());
    }

    public boolean getIsAttributionTextVisible() {
        return nativeGetIsAttributionTextVisible(getHandle());
    }

    public void setIsAttributionTextVisible(boolean value) {
        nativeSetIsAttributionTextVisible(getHandle(), value);
    }

    public boolean getIsNavigating() {
        return nativeGetIsNavigating(getHandle());
    }

    public boolean getIsWrapAroundEnabled() {
        // Read-only here: the class offers no setter for wrap-around.
        return nativeGetIsWrapAroundEnabled(getHandle());
    }

    public CoreViewLabelProperties getLabeling() {
        return CoreViewLabelProperties.createCoreViewLabelPropertiesFromHandle(nativeGetLabeling(getHandle()));
    }

    public void setLabeling(CoreViewLabelProperties value) {
        // A null labeling object is sent as handle 0, as are null selection properties and a null
        // time extent below.
        nativeSetLabeling(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreLayerViewState getLayerViewState(CoreLayer layer) {
        // A null layer is sent as handle 0, and the returned state handle is wrapped by
        // CoreLayerViewState's factory.
        return CoreLayerViewState.createCoreLayerViewStateFromHandle(nativeGetLayerViewState(getHandle(), (layer != null ? layer.getHandle() : 0)));
    }

    public CoreSelectionProperties getSelectionProperties() {
        return CoreSelectionProperties.createCoreSelectionPropertiesFromHandle(nativeGetSelectionProperties(getHandle()));
    }

    public void setSelectionProperties(CoreSelectionProperties value) {
        nativeSetSelectionProperties(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
    }

    public void setTimeExtent(CoreTimeExtent value) {
        nativeSetTimeExtent(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean hasValidSize() {
        // Asks native each time; Java keeps no size of its own.
        return nativeHasValidSize(getHandle());
    }

    public CoreTask identifyGraphicsOverlay(CoreGraphicsOverlay graphicsOverlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        // Every identify variant returns a CoreTask at once; tolerance and returnPopupsOnly pass
        // through unchanged, and a null overlay is sent as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyGraphicsOverlay(getHandle(), (graphicsOverlay != null ? graphicsOverlay.getHandle() : 0), screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyGraphicsOverlayWithMaxResults(CoreGraphicsOverlay graphicsOverlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        // The WithMaxResults forms add only maximumResults, forwarded as an int with no range
        // check here.
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyGraphicsOverlayWithMaxResults(getHandle(), (graphicsOverlay != null ? graphicsOverlay.getHandle() : 0), screenCoordinate, tolerance, returnPopupsOnly, maximumResults));
    }

    public CoreTask identifyGraphicsOverlays(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        // The plural forms take no target argument; only the view handle, the coordinate and the
        // options are sent.
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyGraphicsOverlays(getHandle(), screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyGraphicsOverlaysWithMaxResults(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyGraphicsOverlaysWithMaxResults(getHandle(), screenCoordinate, tolerance, returnPopupsOnly, maximumResults));
    }

    public CoreTask identifyLayer(CoreLayer layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        // The layer forms mirror the overlay forms, with a null layer sent as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyLayer(getHandle(), (layer != null ? layer.getHandle() : 0), screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyLayerWithMaxResults(CoreLayer layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyLayerWithMaxResults(getHandle(), (layer != null ? layer.getHandle() : 0), screenCoordinate, tolerance, returnPopupsOnly, maximumResults));
    }

    public CoreTask identifyLayers(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyLayers(getHandle(), screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyLayersWithMaxResults(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        return CoreTask.createCoreTaskFromHandle(nativeIdentifyLayersWithMaxResults(getHandle(), screenCoordinate, tolerance, returnPopupsOnly, maximumResults));
    }

    public void interactionZoomInAnimated(double[] focusPoint, double zoomFactor) {
        // focusPoint and zoomFactor reach native unchanged; no value range is enforced here.
        nativeInteractionZoomInAnimated(getHandle(), focusPoint, zoomFactor);
    }

    public void interactionZoomOutAnimated(double[] focusPoint, double zoomFactor) {
        nativeInteractionZoomOutAnimated(getHandle(), focusPoint, zoomFactor);
    }

    public void pause(CoreDevice device, CoreGraphicsHardwareResources resources) {
        // resources.getValue() is evaluated first, so a null resources argument throws
        // NullPointerException, while a null device becomes handle 0.
        nativePause(getHandle(), (device != null ? device.getHandle() : 0), resources.getValue());
    }

    public void pulse() {
        // Takes no arguments and returns nothing; any work it triggers happens natively.
        nativePulse(getHandle());
    }

    public void resize(int width, int height) {
        // Width and height are forwarded as given, with no check in Java.
        nativeResize(getHandle(), width, height);
    }

    public void resume(CoreDevice device) {
        // A null device is passed as handle 0, matching draw and pause.
        nativeResume(getHandle(), (device != null ? device.getHandle() : 0));
    }

    public CoreTask setBookmarkAsync(CoreBookmark bookmark) {
        // Returns the native task as a CoreTask; a null bookmark is sent as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeSetBookmarkAsync(getHandle(), (bookmark != null ? bookmark.getHandle() : 0)));
    }

    public void setIsInteracting(boolean isInteracting) {
        // Forwards the flag unchanged; Java keeps no interacting state.
        nativeSetIsInteracting(getHandle(), isInteracting);
    }

    public void setViewpoint(CoreViewpoint viewpoint) {
        // Synchronous form that returns nothing; setViewpointAsync and
        // setViewpointWithDurationAsync instead return a CoreTask.
        nativeSetViewpoint(getHandle(), (viewpoint != null ? viewpoint.getHandle() : 0));
    }

    public CoreTask setViewpointAsync(CoreViewpoint viewpoint) {
        // Returns immediately with the native task as a CoreTask; a null viewpoint is sent as
        // handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointAsync(getHandle(), (viewpoint != null ? viewpoint.getHandle() : 0)));
    }

    public CoreTask setViewpointWithDurationAsync(CoreViewpoint viewpoint, float durationSeconds) {
        // durationSeconds is a float passed unchanged; Java does no range check.
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointWithDurationAsync(getHandle(), (viewpoint != null ? viewpoint.getHandle() : 0), durationSeconds));
    }

    /**
     * Native registration handle for the attribution callback, 0 when nothing is registered;
     * disposeAttributionChangedCallback checks for a nonzero value.
     */
    private long mAttributionChangedCallbackHandle;
    /**
     * Weak reference only: a listener nobody else holds can be collected, after which events are
     * dropped without error.
     */
    private WeakReference<CoreAttributionChangedCallbackListener> mAttributionChangedCallbackListener;

    public void setAttributionChangedCallback(CoreAttributionChangedCallbackListener listener) {
        // Any earlier registration is removed first, so at most one attribution callback is active
        // and a null listener only unregisters.
        disposeAttributionChangedCallback();
        if (listener != null) {
            mAttributionChangedCallbackListener = new WeakReference<>(listener);
            // The shared helper is created only if no callback has made it yet; every callback
            // kind checks for it and reuses it.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The returned handle is stored because it is needed to unregister this callback.
            mAttributionChangedCallbackHandle = nativeSetAttributionChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeAttributionChangedCallback() {
        if (mAttributionChangedCallbackHandle != 0) {
            // Passes the live view handle, so it must run before dispose zeroes mHandle; clearing
            // both fields lets a later registration start fresh.
            nativeDestroyGeoViewAttributionChangedCallback(getHandle(), mAttributionChangedCallbackHandle);
            mAttributionChangedCallbackHandle = 0;
            mAttributionChangedCallbackListener = null;
        }
    }

    public void onAttributionChanged() {
        // Forwards only when the weak listener is still present; otherwise the event is ignored.
        CoreAttributionChangedCallbackListener listener = mAttributionChangedCallbackListener != null ? mAttributionChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.attributionChanged();
        }
    }

    private long mNavigationChangedCallbackHandle;
    private WeakReference<CoreNavigationChangedCallbackListener> mNavigationChangedCallbackListener;

    public void setNavigationChangedCallback(CoreNavigationChangedCallbackListener listener) {
        // Navigation callbacks use the same replace-then-register steps and the shared helper.
        disposeNavigationChangedCallback();
        if (listener != null) {
            mNavigationChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mNavigationChangedCallbackHandle = nativeSetNavigationChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeNavigationChangedCallback() {
        if (mNavigationChangedCallbackHandle != 0) {
            nativeDestroyGeoViewNavigationChangedCallback(getHandle(), mNavigationChangedCallbackHandle);
            mNavigationChangedCallbackHandle = 0;
            mNavigationChangedCallbackListener = null;
        }
    }

    /**
     * Passes the native boolean straight through, so listeners get the new navigating state
     * without calling getIsNavigating.
     */
    public void onNavigationChanged(boolean isNavigating) {
        CoreNavigationChangedCallbackListener listener = mNavigationChangedCallbackListener != null ? mNavigationChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.navigationChanged(isNavigating);
        }
    }

    private long mSpatialReferenceChangedCallbackHandle;
    private WeakReference<CoreSpatialReferenceChangedCallbackListener> mSpatialReferenceChangedCallbackListener;

    public void setSpatialReferenceChangedCallback(CoreSpatialReferenceChangedCallbackListener listener) {
        // Spatial-reference registration follows the same pattern, and null unregisters.
        disposeSpatialReferenceChangedCallback();
        if (listener != null) {
            mSpatialReferenceChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mSpatialReferenceChangedCallbackHandle = nativeSetSpatialReferenceChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeSpatialReferenceChangedCallback() {
        if (mSpatialReferenceChangedCallbackHandle != 0) {
            nativeDestroyGeoViewSpatialReferenceChangedCallback(getHandle(), mSpatialReferenceChangedCallbackHandle);
            mSpatialReferenceChangedCallbackHandle = 0;
            mSpatialReferenceChangedCallbackListener = null;
        }
    }

    /**
     * No data is passed; the listener reads getSpatialReference if it needs the new value.
     */
    public void onSpatialReferenceChanged() {
        CoreSpatialReferenceChangedCallbackListener listener = mSpatialReferenceChangedCallbackListener != null ? mSpatialReferenceChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.spatialReferenceChanged();
        }
    }

    private long mLayerViewStateChangedCallbackHandle;
    private WeakReference<CoreLayerViewStateChangedCallbackListener> mLayerViewStateChangedCallbackListener;

    public void setLayerViewStateChangedCallback(CoreLayerViewStateChangedCallbackListener listener) {
        // Same replace-then-register steps for layer view state changes.
        disposeLayerViewStateChangedCallback();
        if (listener != null) {
            mLayerViewStateChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLayerViewStateChangedCallbackHandle = nativeSetLayerViewStateChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLayerViewStateChangedCallback() {
        if (mLayerViewStateChangedCallbackHandle != 0) {
            nativeDestroyGeoViewLayerViewStateChangedCallback(getHandle(), mLayerViewStateChangedCallbackHandle);
            mLayerViewStateChangedCallbackHandle = 0;
            mLayerViewStateChangedCallbackListener = null;
        }
    }

    /**
     * Two raw handles arrive: the layer is wrapped through CoreLayer.createFromHandle and the
     * state through CoreLayerViewState's factory, then both go to the listener together.
     */
    public void onLayerViewStateChanged(long layer, long layerViewState) {
        CoreLayerViewStateChangedCallbackListener listener = mLayerViewStateChangedCallbackListener != null ? mLayerViewStateChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.layerViewStateChanged(CoreLayer.createFromHandle(layer), CoreLayerViewState.createCoreLayerViewStateFromHandle(layerViewState));
        }
    }

    private long mViewpointChangedCallbackHandle;
    private WeakReference<CoreViewpointChangedCallbackListener> mViewpointChangedCallbackListener;

    public void setViewpointChangedCallback(CoreViewpointChangedCallbackListener listener) {
        // Viewpoint-changed registration repeats the pattern with the shared helper.
        disposeViewpointChangedCallback();
        if (listener != null) {
            mViewpointChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mViewpointChangedCallbackHandle = nativeSetViewpointChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeViewpointChangedCallback() {
        if (mViewpointChangedCallbackHandle != 0) {
            nativeDestroyGeoViewViewpointChangedCallback(getHandle(), mViewpointChangedCallbackHandle);
            mViewpointChangedCallbackHandle = 0;
            mViewpointChangedCallbackListener = null;
        }
    }

    /**
     * Signals a change only; getCurrentViewpoint provides the new viewpoint.
     */
    public void onViewpointChanged() {
        CoreViewpointChangedCallbackListener listener = mViewpointChangedCallbackListener != null ? mViewpointChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.viewpointChanged();
        }
    }

    private long mTimeExtentChangedCallbackHandle;
    private WeakReference<CoreTimeExtentChangedCallbackListener> mTimeExtentChangedCallbackListener;

    public void setTimeExtentChangedCallback(CoreTimeExtentChangedCallbackListener listener) {
        // Time extent registration repeats the pattern, and null unregisters.
        disposeTimeExtentChangedCallback();
        if (listener != null) {
            mTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTimeExtentChangedCallbackHandle = nativeSetTimeExtentChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTimeExtentChangedCallback() {
        if (mTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyGeoViewTimeExtentChangedCallback(getHandle(), mTimeExtentChangedCallbackHandle);
            mTimeExtentChangedCallbackHandle = 0;
            mTimeExtentChangedCallbackListener = null;
        }
    }

    /**
     * No payload; the listener can read getTimeExtent.
     */
    public void onTimeExtentChanged() {
        CoreTimeExtentChangedCallbackListener listener = mTimeExtentChangedCallbackListener != null ? mTimeExtentChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.timeExtentChanged();
        }
    }

    private long mDrawStatusChangedCallbackHandle;
    private WeakReference<CoreDrawStatusChangedCallbackListener> mDrawStatusChangedCallbackListener;

    public void setDrawStatusChangedCallback(CoreDrawStatusChangedCallbackListener listener) {
        // Draw status registration repeats the pattern.
        disposeDrawStatusChangedCallback();
        if (listener != null) {
            mDrawStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDrawStatusChangedCallbackHandle = nativeSetDrawStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDrawStatusChangedCallback() {
        if (mDrawStatusChangedCallbackHandle != 0) {
            nativeDestroyGeoViewDrawStatusChangedCallback(getHandle(), mDrawStatusChangedCallbackHandle);
            mDrawStatusChangedCallbackHandle = 0;
            mDrawStatusChangedCallbackListener = null;
        }
    }

    /**
     * No payload; getDrawStatus returns the current status as a CoreDrawStatus.
     */
    public void onDrawStatusChanged() {
        CoreDrawStatusChangedCallbackListener listener = mDrawStatusChangedCallbackListener != null ? mDrawStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.drawStatusChanged();
        }
    }

    private long mDrawRequestedCallbackHandle;
    private WeakReference<CoreDrawRequestedCallbackListener> mDrawRequestedCallbackListener;

    public void setDrawRequestedCallback(CoreDrawRequestedCallbackListener listener) {
        // Draw-requested registration repeats the pattern.
        disposeDrawRequestedCallback();
        if (listener != null) {
            mDrawRequestedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDrawRequestedCallbackHandle = nativeSetDrawRequestedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDrawRequestedCallback() {
        if (mDrawRequestedCallbackHandle != 0) {
            nativeDestroyGeoViewDrawRequestedCallback(getHandle(), mDrawRequestedCallbackHandle);
            mDrawRequestedCallbackHandle = 0;
            mDrawRequestedCallbackListener = null;
        }
    }

    /**
     * Forwards a bare draw request with no arguments.
     */
    public void onDrawRequested() {
        CoreDrawRequestedCallbackListener listener = mDrawRequestedCallbackListener != null ? mDrawRequestedCallbackListener.get() : null;
        if (listener != null) {
            listener.drawRequested();
        }
    }

    /**
     * Called only from dispose, before mHandle is zeroed, because each removal passes getHandle()
     * to native; kinds that were never registered are skipped by their own zero checks.
     */
    private void disposeCallbacks() {
        disposeAttributionChangedCallback();
        disposeNavigationChangedCallback();
        disposeSpatialReferenceChangedCallback();
        disposeLayerViewStateChangedCallback();
        disposeViewpointChangedCallback();
        disposeTimeExtentChangedCallback();
        disposeDrawStatusChangedCallback();
        disposeDrawRequestedCallback();
    }

    /**
     * Cached instance id, null until first requested; it is volatile so a value stored by one
     * thread is visible to others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call reaches native; later calls, including after dispose, return the
        // cached Long.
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
        // Only the first caller passes compareAndSet. It then removes callbacks while the handle
        // is live, frees the helper, destroys the native view and zeroes mHandle, in that order.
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
        // Disposes wrappers dropped without close; super.finalize runs in finally even if dispose
        // throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    /**
     * Static and taking a raw handle, so createFromHandle can read the type before constructing a
     * wrapper.
     */
    static native int nativeGetObjectType(long handle);
    private static native void nativeDraw(long handle, long device);
    private static native long nativeExportImageAsync(long handle);
    private static native void nativeGeometryEditorInteractionCancel(long handle);
    private static native void nativeGeometryEditorInteractionDragEnd(long handle, double[] screenCoordinate);
    private static native void nativeGeometryEditorInteractionDragMove(long handle, double[] screenCoordinate);
    private static native boolean nativeGeometryEditorInteractionDragStart(long handle, double[] screenCoordinate, int deviceType);
    private static native boolean nativeGeometryEditorInteractionTap(long handle, double[] screenCoordinate, int deviceType);
    private static native byte[] nativeGetAttributionText(long handle);
    private static native long nativeGetCurrentViewpoint(long handle, int viewpointType);
    private static native int nativeGetDrawStatus(long handle);
    private static native long nativeGetGraphicsOverlays(long handle);
    private static native long nativeGetGrid(long handle);
    private static native void nativeSetGrid(long handle, long value);
    private static native int nativeGetHeight(long handle);
    private static native int nativeGetWidth(long handle);
    private static native boolean nativeGetIsAttributionTextVisible(long handle);
    private static native void nativeSetIsAttributionTextVisible(long handle, boolean value);
    private static native boolean nativeGetIsNavigating(long handle);
    private static native boolean nativeGetIsWrapAroundEnabled(long handle);
    private static native long nativeGetLabeling(long handle);
    private static native void nativeSetLabeling(long handle, long value);
    private static native long nativeGetLayerViewState(long handle, long layer);
    private static native long nativeGetSelectionProperties(long handle);
    private static native void nativeSetSelectionProperties(long handle, long value);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetTimeExtent(long handle);
    private static native void nativeSetTimeExtent(long handle, long value);
    private static native boolean nativeHasValidSize(long handle);
    private static native long nativeIdentifyGraphicsOverlay(long handle, long graphicsOverlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly);
    private static native long nativeIdentifyGraphicsOverlayWithMaxResults(long handle, long graphicsOverlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults);
    private static native long nativeIdentifyGraphicsOverlays(long handle, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly);
    private static native long nativeIdentifyGraphicsOverlaysWithMaxResults(long handle, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults);
    private static native long nativeIdentifyLayer(long handle, long layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly);
    private static native long nativeIdentifyLayerWithMaxResults(long handle, long layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults);
    private static native long nativeIdentifyLayers(long handle, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly);
    private static native long nativeIdentifyLayersWithMaxResults(long handle, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResults);
    private static native void nativeInteractionZoomInAnimated(long handle, double[] focusPoint, double zoomFactor);
    private static native void nativeInteractionZoomOutAnimated(long handle, double[] focusPoint, double zoomFactor);
    private static native void nativePause(long handle, long device, int resources);
    private static native void nativePulse(long handle);
    private static native void nativeResize(long handle, int width, int height);
    private static native void nativeResume(long handle, long device);
    private static native long nativeSetBookmarkAsync(long handle, long bookmark);
    private static native void nativeSetIsInteracting(long handle, boolean isInteracting);
    private static native void nativeSetViewpoint(long handle, long viewpoint);
    private static native long nativeSetViewpointAsync(long handle, long viewpoint);
    private static native long nativeSetViewpointWithDurationAsync(long handle, long viewpoint, float durationSeconds);
    private static native long nativeSetAttributionChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewAttributionChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetNavigationChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewNavigationChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetSpatialReferenceChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewSpatialReferenceChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetLayerViewStateChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewLayerViewStateChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetViewpointChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewViewpointChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetTimeExtentChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewTimeExtentChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetDrawStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewDrawStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetDrawRequestedCallback(long handle, long helper);
    private static native void nativeDestroyGeoViewDrawRequestedCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}
