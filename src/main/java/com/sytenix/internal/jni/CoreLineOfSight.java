/*
 * Extends CoreAnalysis with a target-visibility reading and a callback for visibility changes.
 * Line width and the obstructed and visible colors are static, read and set without any instance
 * handle, so they are not tied to one instance. Registering a listener creates the
 * weak-global-reference helper on first use and hands it to native code, which calls
 * onTargetVisibilityChanged with an int code. The listener is held only weakly, so the caller must
 * keep its own reference or notifications stop once it is collected.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreLineOfSight extends CoreAnalysis {
    protected CoreLineOfSight() {
    }

    public static CoreLineOfSight createCoreLineOfSightFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLineOfSight instance = new CoreLineOfSight();
        instance.mHandle = handle;
        return instance;
    }

    public CoreLineOfSightTargetVisibility getTargetVisibility() {
        return CoreLineOfSightTargetVisibility.fromValue(nativeGetTargetVisibility(getHandle()));
    }

    public static float getLineWidth() {
        return nativeGetLineWidth();
    }

    public static void setLineWidth(float lineWidth) {
        nativeSetLineWidth(lineWidth);
    }

    public static CoreColor getObstructedColor() {
        return CoreColor.createFromHandle(nativeGetObstructedColor());
    }

    public static void setObstructedColor(CoreColor obstructedColor) {
        // A null color is passed as handle 0; setVisibleColor does the same.
        nativeSetObstructedColor((obstructedColor != null ? obstructedColor.getHandle() : 0));
    }

    public static CoreColor getVisibleColor() {
        return CoreColor.createFromHandle(nativeGetVisibleColor());
    }

    public static void setVisibleColor(CoreColor visibleColor) {
        nativeSetVisibleColor((visibleColor != null ? visibleColor.getHandle() : 0));
    }

    private long mTargetVisibilityChangedCallbackHandle;
    /**
     * A weak reference, so this object does not keep the listener alive.
     */
    private WeakReference<CoreTargetVisibilityChangedCallbackListener> mTargetVisibilityChangedCallbackListener;

    public void setTargetVisibilityChangedCallback(CoreTargetVisibilityChangedCallbackListener listener) {
        // Unregisters any previous callback first: calling with null only clears it, and calling
        // twice never leaves two native callbacks.
        disposeTargetVisibilityChangedCallback();
        if (listener != null) {
            mTargetVisibilityChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTargetVisibilityChangedCallbackHandle = nativeSetTargetVisibilityChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTargetVisibilityChangedCallback() {
        if (mTargetVisibilityChangedCallbackHandle != 0) {
            nativeDestroyLineOfSightTargetVisibilityChangedCallback(getHandle(), mTargetVisibilityChangedCallbackHandle);
            mTargetVisibilityChangedCallbackHandle = 0;
            mTargetVisibilityChangedCallbackListener = null;
        }
    }

    public void onTargetVisibilityChanged(int targetVisibility) {
        // get() returns null once the listener has been collected, and the event is then dropped.
        CoreTargetVisibilityChangedCallbackListener listener = mTargetVisibilityChangedCallbackListener != null ? mTargetVisibilityChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.targetVisibilityChanged(CoreLineOfSightTargetVisibility.fromValue(targetVisibility));
        }
    }

    @Override
    public void dispose() {
        // Runs ahead of the base-class disposal, while the handle is still in place for the
        // unregister call.
        disposeTargetVisibilityChangedCallback();
        super.dispose();
    }

    private static native int nativeGetTargetVisibility(long handle);
    private static native float nativeGetLineWidth();
    private static native void nativeSetLineWidth(float lineWidth);
    private static native long nativeGetObstructedColor();
    private static native void nativeSetObstructedColor(long obstructedColor);
    private static native long nativeGetVisibleColor();
    private static native void nativeSetVisibleColor(long visibleColor);
    private static native long nativeSetTargetVisibilityChangedCallback(long handle, long helper);
    private static native void nativeDestroyLineOfSightTargetVisibilityChangedCallback(long handle, long callbackHandle);
}
