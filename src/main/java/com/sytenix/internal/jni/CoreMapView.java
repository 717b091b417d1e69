/*
 * Wraps a native map view created for a pixel size, a density and a pulse thread. Methods pass the
 * handle to native for viewpoint changes, gestures, the magnifier, screen and map coordinate
 * conversion, and attached objects such as the map, geometry editor and location display. Four
 * notifications (scale, rotation, geometry editor change and snap haptic) share one pattern. A
 * setter stores a weak listener, creates the shared weak global reference helper if needed, and
 * registers with native, keeping the callback handle. The matching on method forwards to the
 * listener, and dispose removes every registration before the base class disposes.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMapView extends CoreGeoView {
    protected CoreMapView() {
    }

    /**
     * No native call; handle 0 returns null.
     */
    public static CoreMapView createCoreMapViewFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMapView instance = new CoreMapView();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * pulseThread is dereferenced, so null throws NullPointerException; width, height and density
     * are passed to native without checks.
     */
    public CoreMapView(int width, int height, float density, CorePulseThread pulseThread) {
        mHandle = nativeCreateWithWidthHeightDensityPulseThread(width, height, density, pulseThread.getValue());
    }

    /**
     * Null insets reach native as handle 0; every object argument in this class is converted the
     * same way.
     */
    public void setViewInsets(CoreInsets value) {
        nativeSetViewInsets(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Either image may be null on its own; each null becomes handle 0.
     */
    public void setMagnifierImages(CoreImage mask, CoreImage magnifier) {
        nativeSetMagnifierImages(getHandle(), (mask != null ? mask.getHandle() : 0), (magnifier != null ? magnifier.getHandle() : 0));
    }

    /**
     * A null viewpoint becomes handle 0, but a null curve throws NullPointerException from
     * getValue; the duration in seconds is passed unchanged.
     */
    public CoreTask setViewpointWithDurationAndCurveAsync(CoreViewpoint viewpoint, float durationSeconds, CoreAnimationCurve curve) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointWithDurationAndCurveAsync(getHandle(), (viewpoint != null ? viewpoint.getHandle() : 0), durationSeconds, curve.getValue()));
    }

    public boolean areInsetsValidAfterResize() {
        return nativeAreInsetsValidAfterResize(getHandle());
    }

    public CoreBackgroundGrid getBackgroundGrid() {
        return CoreBackgroundGrid.createCoreBackgroundGridFromHandle(nativeGetBackgroundGrid(getHandle()));
    }

    public void setBackgroundGrid(CoreBackgroundGrid value) {
        nativeSetBackgroundGrid(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreGeometryEditor getGeometryEditor() {
        return CoreGeometryEditor.createCoreGeometryEditorFromHandle(nativeGetGeometryEditor(getHandle()));
    }

    public void setGeometryEditor(CoreGeometryEditor value) {
        nativeSetGeometryEditor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public void hideMagnifier() {
        nativeHideMagnifier(getHandle());
    }

    /**
     * Gesture coordinates go to native as given; Java does no conversion or clamping.
     */
    public void interactionDrag(double x, double y) {
        nativeInteractionDrag(getHandle(), x, y);
    }

    public void interactionFlingAnimated(double x, double y) {
        nativeInteractionFlingAnimated(getHandle(), x, y);
    }

    /**
     * The screenPoint array goes to native as is; Java checks neither null nor length.
     */
    public void interactionRotate(double angle, double[] screenPoint) {
        nativeInteractionRotate(getHandle(), angle, screenPoint);
    }

    public boolean interactionUseLocationDisplayAnchor() {
        return nativeInteractionUseLocationDisplayAnchor(getHandle());
    }

    public void interactionZoomToScale(double scale, double[] focusPoint) {
        nativeInteractionZoomToScale(getHandle(), scale, focusPoint);
    }

    public CoreLocationDisplay getLocationDisplay() {
        return CoreLocationDisplay.createCoreLocationDisplayFromHandle(nativeGetLocationDisplay(getHandle()));
    }

    public void setLocationDisplay(CoreLocationDisplay value) {
        nativeSetLocationDisplay(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Returns the array native produces, unchanged; a null point is sent as handle 0.
     */
    public double[] locationToScreen(CorePoint mapPoint) {
        return nativeLocationToScreen(getHandle(), (mapPoint != null ? mapPoint.getHandle() : 0));
    }

    /**
     * Each call builds a new CoreMap wrapper around the handle native returns, or null for handle
     * 0.
     */
    public CoreMap getMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetMap(getHandle()));
    }

    /**
     * Passing null sends handle 0 to native.
     */
    public void setMap(CoreMap map) {
        nativeSetMap(getHandle(), (map != null ? map.getHandle() : 0));
    }

    public double getRotation() {
        return nativeGetRotation(getHandle());
    }

    public double getScale() {
        return nativeGetScale(getHandle());
    }

    /**
     * Counterpart of locationToScreen: the coordinate array goes in as is, and the returned handle
     * is wrapped as a point.
     */
    public CorePoint screenToLocation(double[] screenCoordinate) {
        return CorePoint.createCorePointFromHandle(nativeScreenToLocation(getHandle(), screenCoordinate));
    }

    public void setAllowMagnifierToPanMap(boolean allowMagnifierToPan) {
        nativeSetAllowMagnifierToPanMap(getHandle(), allowMagnifierToPan);
    }

    public void setMagnifierEnabled(boolean isMagnifierEnabled) {
        nativeSetMagnifierEnabled(getHandle(), isMagnifierEnabled);
    }

    /**
     * Each async viewpoint setter returns a CoreTask wrapper around the handle native gives back;
     * a null center becomes handle 0.
     */
    public CoreTask setViewpointCenterAsync(CorePoint center) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCenterAsync(getHandle(), (center != null ? center.getHandle() : 0)));
    }

    public CoreTask setViewpointCenterWithScaleAsync(CorePoint center, double scale) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCenterWithScaleAsync(getHandle(), (center != null ? center.getHandle() : 0), scale));
    }

    public CoreTask setViewpointGeometryAsync(CoreGeometry boundingGeometry) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointGeometryAsync(getHandle(), (boundingGeometry != null ? boundingGeometry.getHandle() : 0)));
    }

    /**
     * Padding is passed unchanged; Java does not check its sign or size.
     */
    public CoreTask setViewpointGeometryWithPaddingAsync(CoreGeometry boundingGeometry, double padding) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointGeometryWithPaddingAsync(getHandle(), (boundingGeometry != null ? boundingGeometry.getHandle() : 0), padding));
    }

    public CoreTask setViewpointRotationAsync(double angleDegrees) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointRotationAsync(getHandle(), angleDegrees));
    }

    public CoreTask setViewpointScaleAsync(double scale) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointScaleAsync(getHandle(), scale));
    }

    public boolean showMagnifierWithOffsetAt(double[] screenCoordinate) {
        return nativeShowMagnifierWithOffsetAt(getHandle(), screenCoordinate);
    }

    public double getUnitsPerDIP() {
        return nativeGetUnitsPerDIP(getHandle());
    }

    public CoreInsets getViewInsets() {
        return CoreInsets.createCoreInsetsFromHandle(nativeGetViewInsets(getHandle()));
    }

    public CorePolygon getVisibleArea() {
        return CorePolygon.createCorePolygonFromHandle(nativeGetVisibleArea(getHandle()));
    }

    /**
     * The native integer is mapped through CoreWrapAroundMode.fromValue; the setter below
     * dereferences its argument, so null throws NullPointerException.
     */
    public CoreWrapAroundMode getWrapAroundMode() {
        return CoreWrapAroundMode.fromValue(nativeGetWrapAroundMode(getHandle()));
    }

    public void setWrapAroundMode(CoreWrapAroundMode value) {
        nativeSetWrapAroundMode(getHandle(), value.getValue());
    }

    /**
     * Native registration handle for the scale callback; 0 means none, and the dispose method
     * checks it before any native destroy call.
     */
    private long mScaleChangedCallbackHandle;
    /**
     * Held weakly so the view never keeps the listener alive; the caller must hold its own strong
     * reference, or notifications stop once it is collected.
     */
    private WeakReference<CoreScaleChangedCallbackListener> mScaleChangedCallbackListener;

    /**
     * Removes any earlier registration first, so at most one scale listener is active and the old
     * native callback handle is destroyed, not overwritten. Passing null only unregisters.
     */
    public void setScaleChangedCallback(CoreScaleChangedCallbackListener listener) {
        disposeScaleChangedCallback();
        if (listener != null) {
            mScaleChangedCallbackListener = new WeakReference<>(listener);
            // The helper is created once per view and reused by all four callbacks; it is passed
            // to native as the view's reference for notifications.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mScaleChangedCallbackHandle = nativeSetScaleChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Acts only when a registration exists, so repeated calls, or dispose on a view that never
     * registered, make no native call; the listener and the handle are cleared together.
     */
    private void disposeScaleChangedCallback() {
        if (mScaleChangedCallbackHandle != 0) {
            nativeDestroyMapViewScaleChangedCallback(getHandle(), mScaleChangedCallbackHandle);
            mScaleChangedCallbackHandle = 0;
            mScaleChangedCallbackListener = null;
        }
    }

    /**
     * Reads the weak reference once into a local, so the listener cannot become null between the
     * check and the call; does nothing if no listener is set or it was collected.
     */
    public void onScaleChanged() {
        CoreScaleChangedCallbackListener listener = mScaleChangedCallbackListener != null ? mScaleChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.scaleChanged();
        }
    }

    private long mRotationChangedCallbackHandle;
    private WeakReference<CoreRotationChangedCallbackListener> mRotationChangedCallbackListener;

    /**
     * Same pattern as the scale callback: unregister first, store a weak listener, make sure the
     * helper exists, then register with native.
     */
    public void setRotationChangedCallback(CoreRotationChangedCallbackListener listener) {
        disposeRotationChangedCallback();
        if (listener != null) {
            mRotationChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRotationChangedCallbackHandle = nativeSetRotationChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Destroys the native rotation registration only if one exists, then clears both the handle
     * and the listener.
     */
    private void disposeRotationChangedCallback() {
        if (mRotationChangedCallbackHandle != 0) {
            nativeDestroyMapViewRotationChangedCallback(getHandle(), mRotationChangedCallbackHandle);
            mRotationChangedCallbackHandle = 0;
            mRotationChangedCallbackListener = null;
        }
    }

    /**
     * Does nothing when the listener was never set or has been collected.
     */
    public void onRotationChanged() {
        CoreRotationChangedCallbackListener listener = mRotationChangedCallbackListener != null ? mRotationChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.rotationChanged();
        }
    }

    private long mGeometryEditorChangedCallbackHandle;
    private WeakReference<CoreGeometryEditorChangedCallbackListener> mGeometryEditorChangedCallbackListener;

    /**
     * Same replace-then-register pattern for geometry editor changes; null only unregisters.
     */
    public void setGeometryEditorChangedCallback(CoreGeometryEditorChangedCallbackListener listener) {
        disposeGeometryEditorChangedCallback();
        if (listener != null) {
            mGeometryEditorChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mGeometryEditorChangedCallbackHandle = nativeSetGeometryEditorChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Keeps the handle and the listener in step: both are cleared after the native destroy call.
     */
    private void disposeGeometryEditorChangedCallback() {
        if (mGeometryEditorChangedCallbackHandle != 0) {
            nativeDestroyMapViewGeometryEditorChangedCallback(getHandle(), mGeometryEditorChangedCallbackHandle);
            mGeometryEditorChangedCallbackHandle = 0;
            mGeometryEditorChangedCallbackListener = null;
        }
    }

    /**
     * Forwards only while the weakly held listener is still reachable.
     */
    public void onGeometryEditorChanged() {
        CoreGeometryEditorChangedCallbackListener listener = mGeometryEditorChangedCallbackListener != null ? mGeometryEditorChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.geometryEditorChanged();
        }
    }

    private long mGeometryEditorPerformSnapHapticCallbackHandle;
    private WeakReference<CoreGeometryEditorPerformSnapHapticCallbackListener> mGeometryEditorPerformSnapHapticCallbackListener;

    /**
     * Same pattern for the snap haptic callback; the shared helper is created here if no other
     * callback has created it yet.
     */
    public void setGeometryEditorPerformSnapHapticCallback(CoreGeometryEditorPerformSnapHapticCallbackListener listener) {
        disposeGeometryEditorPerformSnapHapticCallback();
        if (listener != null) {
            mGeometryEditorPerformSnapHapticCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mGeometryEditorPerformSnapHapticCallbackHandle = nativeSetGeometryEditorPerformSnapHapticCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * No native call unless a snap haptic registration is active.
     */
    private void disposeGeometryEditorPerformSnapHapticCallback() {
        if (mGeometryEditorPerformSnapHapticCallbackHandle != 0) {
            nativeDestroyMapViewGeometryEditorPerformSnapHapticCallback(getHandle(), mGeometryEditorPerformSnapHapticCallbackHandle);
            mGeometryEditorPerformSnapHapticCallbackHandle = 0;
            mGeometryEditorPerformSnapHapticCallbackListener = null;
        }
    }

    /**
     * snapState is converted through CoreSnapState.fromValue only when a listener exists, so with
     * no listener the int is never mapped.
     */
    public void onGeometryEditorPerformSnapHaptic(int snapState) {
        CoreGeometryEditorPerformSnapHapticCallbackListener listener = mGeometryEditorPerformSnapHapticCallbackListener != null ? mGeometryEditorPerformSnapHapticCallbackListener.get() : null;
        if (listener != null) {
            listener.performSnapHaptic(CoreSnapState.fromValue(snapState));
        }
    }

    /**
     * Each step checks its own handle, so the order does not matter, and callbacks that were never
     * set cost nothing.
     */
    private void disposeCallbacks() {
        disposeScaleChangedCallback();
        disposeRotationChangedCallback();
        disposeGeometryEditorChangedCallback();
        disposeGeometryEditorPerformSnapHapticCallback();
    }

    /**
     * Registrations are released before super.dispose, so each native destroy call still receives
     * the view handle before the base class disposes the view.
     */
    @Override
    public void dispose() {
        disposeCallbacks();
        super.dispose();
    }

    private static native long nativeCreateWithWidthHeightDensityPulseThread(int width, int height, float density, int pulseThread);
    private static native void nativeSetViewInsets(long handle, long value);
    private static native void nativeSetMagnifierImages(long handle, long mask, long magnifier);
    private static native long nativeSetViewpointWithDurationAndCurveAsync(long handle, long viewpoint, float durationSeconds, int curve);
    private static native boolean nativeAreInsetsValidAfterResize(long handle);
    private static native long nativeGetBackgroundGrid(long handle);
    private static native void nativeSetBackgroundGrid(long handle, long value);
    private static native long nativeGetGeometryEditor(long handle);
    private static native void nativeSetGeometryEditor(long handle, long value);
    private static native void nativeHideMagnifier(long handle);
    private static native void nativeInteractionDrag(long handle, double x, double y);
    private static native void nativeInteractionFlingAnimated(long handle, double x, double y);
    private static native void nativeInteractionRotate(long handle, double angle, double[] screenPoint);
    private static native boolean nativeInteractionUseLocationDisplayAnchor(long handle);
    private static native void nativeInteractionZoomToScale(long handle, double scale, double[] focusPoint);
    private static native long nativeGetLocationDisplay(long handle);
    private static native void nativeSetLocationDisplay(long handle, long value);
    private static native double[] nativeLocationToScreen(long handle, long mapPoint);
    private static native long nativeGetMap(long handle);
    private static native void nativeSetMap(long handle, long map);
    private static native double nativeGetRotation(long handle);
    private static native double nativeGetScale(long handle);
    private static native long nativeScreenToLocation(long handle, double[] screenCoordinate);
    private static native void nativeSetAllowMagnifierToPanMap(long handle, boolean allowMagnifierToPan);
    private static native void nativeSetMagnifierEnabled(long handle, boolean isMagnifierEnabled);
    private static native long nativeSetViewpointCenterAsync(long handle, long center);
    private static native long nativeSetViewpointCenterWithScaleAsync(long handle, long center, double scale);
    private static native long nativeSetViewpointGeometryAsync(long handle, long boundingGeometry);
    private static native long nativeSetViewpointGeometryWithPaddingAsync(long handle, long boundingGeometry, double padding);
    private static native long nativeSetViewpointRotationAsync(long handle, double angleDegrees);
    private static native long nativeSetViewpointScaleAsync(long handle, double scale);
    private static native boolean nativeShowMagnifierWithOffsetAt(long handle, double[] screenCoordinate);
    private static native double nativeGetUnitsPerDIP(long handle);
    private static native long nativeGetViewInsets(long handle);
    private static native long nativeGetVisibleArea(long handle);
    private static native int nativeGetWrapAroundMode(long handle);
    private static native void nativeSetWrapAroundMode(long handle, int value);
    /**
     * Registration returns a callback handle that must be kept for the matching destroy call
     * below.
     */
    private static native long nativeSetScaleChangedCallback(long handle, long helper);
    private static native void nativeDestroyMapViewScaleChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRotationChangedCallback(long handle, long helper);
    private static native void nativeDestroyMapViewRotationChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetGeometryEditorChangedCallback(long handle, long helper);
    private static native void nativeDestroyMapViewGeometryEditorChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetGeometryEditorPerformSnapHapticCallback(long handle, long helper);
    private static native void nativeDestroyMapViewGeometryEditorPerformSnapHapticCallback(long handle, long callbackHandle);
}
