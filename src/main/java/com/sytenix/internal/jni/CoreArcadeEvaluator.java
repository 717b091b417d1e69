/*
 * Wraps a native expression evaluator. A public constructor builds one from an expression and a
 * profile, getters read back its expression, profile and the profile variables it uses, and the
 * async methods return tasks for evaluation or attribute lookup. Loading follows the CoreLoadable
 * calls load, retryLoad and cancelLoad, with status and error read from native code. Each of three
 * listener kinds keeps one native registration handle and a weak reference to its listener, and
 * all three share one weak global reference helper made on first use. dispose removes the
 * registrations, then the helper, then the native evaluator.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ArcadeEvaluator handle.
 */
public class CoreArcadeEvaluator implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcadeEvaluator() {
    }

    public static CoreArcadeEvaluator createCoreArcadeEvaluatorFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcadeEvaluator instance = new CoreArcadeEvaluator();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcadeEvaluator(CoreArcadeExpression expression, CoreArcadeProfile profile) {
        // A null expression is sent as handle 0, but profile must be non-null because getValue is
        // called on it.
        mHandle = nativeCreateWithExpressionProfile((expression != null ? expression.getHandle() : 0), profile.getValue());
    }

    public CoreArcadeExpression getExpression() {
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetExpression(getHandle()));
    }

    public CoreArcadeProfile getProfile() {
        // The native code goes through CoreArcadeProfile.fromValue: 0 gives
        // GEOTRIGGERNOTIFICATION, 1 gives LABELING, and any other code throws
        // UnsupportedOperationException.
        return CoreArcadeProfile.fromValue(nativeGetProfile(getHandle()));
    }

    public CoreArray getProfileVariablesUsed() {
        return CoreArray.createFromHandle(nativeGetProfileVariablesUsed(getHandle()));
    }

    public boolean isStable() {
        return nativeIsStable(getHandle());
    }

    public CoreTask evaluateAsync(CoreDictionary profileVariables) {
        // A null dictionary is passed as handle 0; the returned task wraps whatever handle the
        // native call returns.
        return CoreTask.createCoreTaskFromHandle(nativeEvaluateAsync(getHandle(), (profileVariables != null ? profileVariables.getHandle() : 0)));
    }

    public CoreTask getAttributesUsingFeatureTableAsync(String variableName, CoreFeatureTable featureTable) {
        // variableName goes to native code as a Java string, while a null table becomes handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeGetAttributesUsingFeatureTableAsync(getHandle(), variableName, (featureTable != null ? featureTable.getHandle() : 0)));
    }

    public CoreTask getAttributesUsingGeoElementAsync(String variableName, CoreElement geoElement) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAttributesUsingGeoElementAsync(getHandle(), variableName, (geoElement != null ? geoElement.getHandle() : 0)));
    }

    /**
     * Registration handle returned by nativeSetDoneLoadingCallback, 0 while no listener is set; it
     * is paired with the weak listener below.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so at most one done-loading listener is
        // active, and passing null simply clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            // Held weakly: if the caller keeps no strong reference, the listener can be collected
            // and later events are dropped.
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Created once and shared by all three callback kinds; it is freed only in dispose.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // Uses getHandle, so this must run while the evaluator handle is still live, which is
            // why dispose calls it before nativeDestroy.
            nativeDestroyArcadeEvaluatorDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // Either the reference or its referent may be gone, and in both cases the event is
        // silently ignored.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            // The raw error handle is wrapped as a CoreError before delivery.
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Same pattern as the done-loading callback: the old registration is removed first, and
        // null only clears it.
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            // Status codes are translated by CoreLoadStatus.fromValue before they reach the
            // listener.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Same replace-then-register pattern; this registration also reuses the shared helper.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyArcadeEvaluatorRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            // The raw request handle is wrapped with CoreRequest.createFromHandle before delivery.
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Called only from dispose; each step is a no-op when its registration handle is 0.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Because the flag is set first, a wrapper whose handle is 0 is marked disposed without
        // any native call.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Registrations go first because removing them passes the live evaluator handle; the
            // shared helper goes next, then the evaluator itself.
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
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithExpressionProfile(long expression, int profile);
    private static native long nativeGetExpression(long handle);
    private static native int nativeGetProfile(long handle);
    private static native long nativeGetProfileVariablesUsed(long handle);
    private static native boolean nativeIsStable(long handle);
    private static native long nativeEvaluateAsync(long handle, long profileVariables);
    private static native long nativeGetAttributesUsingFeatureTableAsync(long handle, String variableName, long featureTable);
    private static native long nativeGetAttributesUsingGeoElementAsync(long handle, String variableName, long geoElement);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyArcadeEvaluatorDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyArcadeEvaluatorRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
