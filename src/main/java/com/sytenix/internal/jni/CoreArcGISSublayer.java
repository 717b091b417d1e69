/*
 * Wraps a native sublayer handle with accessors for loading, visibility, legend, scale, rendering
 * and popups, plus three event hooks. Each hook keeps its listener in a WeakReference, registers
 * with native code through one shared weak global reference helper created on first use, and keeps
 * the returned callback handle so the hook can be unregistered later. The public on… methods take
 * the raw values an event carries, look up the listener and convert the values into wrapper types.
 * dispose removes the hooks, then the helper, then the native sublayer, in that order, and does so
 * only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.lang.ref.WeakReference;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISSublayer implements Closeable, CoreLayerContent, CoreLoadable, CoreInstanceId, CorePopupSource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * The native sublayer handle, which is 0 after dispose.
     */
    protected long mHandle;

    /**
     * Shared by all three callback registrations and created lazily from this object. It is
     * released only in dispose, not when a single callback is removed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose so that cleanup runs only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcGISSublayer() {
    }

    /**
     * Chooses the wrapper class from the native object type. A map image sublayer gets its
     * subclass wrapper, and every other type gets this base class. The type lookup works on the
     * raw handle before any wrapper exists.
     */
    public static CoreArcGISSublayer createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreArcGISSublayerType.fromValue(CoreArcGISSublayer.nativeGetObjectType(handle))) {
            case ARCGISMAPIMAGESUBLAYER:
                return CoreArcGISMapImageSublayer.createCoreArcGISMapImageSublayerFromHandle(handle);
            default:
                return createCoreArcGISSublayerFromHandle(handle);
        }
    }

    /**
     * Adopts the handle as a plain base wrapper without checking its type. Use createFromHandle
     * when the subclass matters.
     */
    public static CoreArcGISSublayer createCoreArcGISSublayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISSublayer instance = new CoreArcGISSublayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Non-zero while a done-loading callback is registered with native code.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so registering a listener does not keep it alive. Once the listener is collected, its
     * events are dropped without notice.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any earlier registration first, so at most one listener is active, and passing null
     * only unregisters. For example, set(A) followed by set(B) destroys A's native callback before
     * registering B.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is created once and then reused by the other two callback setters.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing when no callback is registered. Otherwise it clears both the native
     * registration and the listener reference.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyArcGISSublayerDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * The listener is looked up when the event arrives. A cleared or collected reference makes the
     * call a no-op.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            // The error arrives as a raw native handle and is wrapped before the listener receives
            // it.
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Same replace-then-register pattern as the done-loading hook, with its own callback handle
     * and listener slot.
     */
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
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
            nativeDestroyArcGISSublayerLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * The status arrives as an integer code and is converted with CoreLoadStatus.fromValue before
     * the listener sees it.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Same replace-then-register pattern, with a third callback handle and listener slot.
     */
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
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
            nativeDestroyArcGISSublayerRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * The request is a raw handle, wrapped with CoreRequest.createFromHandle before it is
     * delivered.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Loading state is kept in the native object. The load, cancel and retry calls only forward to
     * it, and progress can be observed through getLoadStatus or the load hooks.
     */
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    public void load() {
        nativeLoad(getHandle());
    }

    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    /**
     * The integer code is converted through CoreLoadStatus.fromValue.
     */
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public boolean getCanChangeVisibility() {
        return nativeGetCanChangeVisibility(getHandle());
    }

    /**
     * Returns a wrapper around a native task handle, not the legend entries themselves.
     */
    public CoreTask fetchLegendInfos() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getShowInLegend() {
        return nativeGetShowInLegend(getHandle());
    }

    public void setShowInLegend(boolean value) {
        nativeSetShowInLegend(getHandle(), value);
    }

    /**
     * Builds a new observable-array wrapper on each call.
     */
    public CoreArrayObservable getSubLayerContents() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    /**
     * The scale is passed through unchanged, and native code makes the decision.
     */
    public boolean isVisibleAtScale(double scale) {
        return nativeIsVisibleAtScale(getHandle(), scale);
    }

    public String getDefinitionExpression() {
        byte[] bytes = nativeGetDefinitionExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * A raw long obtained through a different native call from getInstanceId.
     */
    public long getId() {
        return nativeGetId(getHandle());
    }

    public boolean getLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    public CoreArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
        return CoreArcGISMapServiceSublayerInfo.createCoreArcGISMapServiceSublayerInfoFromHandle(nativeGetMapServiceSublayerInfo(getHandle()));
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    /**
     * Makes the same type query that the factory uses to choose the wrapper class.
     */
    public CoreArcGISSublayerType getObjectType() {
        return CoreArcGISSublayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public CoreRenderer getRenderer() {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public boolean getScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }

    /**
     * Returns the child sublayers as a vector wrapper and does not wrap each element.
     */
    public CoreVector getSublayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetSublayers(getHandle()));
    }

    /**
     * The cached instance id, which stays null until first requested.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // A lazy cache. Two threads arriving at the same time may both call native code, and
        // either result may be the one stored.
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

    /**
     * Unregisters all three callbacks while the handle is still valid, since each destroy call
     * passes getHandle().
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    public void dispose() {
        // The order matters. The callbacks need the live handle, the helper is released before the
        // object, and mHandle is set to zero last.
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
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyArcGISSublayerDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyArcGISSublayerLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyArcGISSublayerRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native boolean nativeGetCanChangeVisibility(long handle);
    private static native long nativeFetchLegendInfos(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native boolean nativeGetShowInLegend(long handle);
    private static native void nativeSetShowInLegend(long handle, boolean value);
    private static native long nativeGetSubLayerContents(long handle);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native boolean nativeIsVisibleAtScale(long handle, double scale);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native long nativeGetId(long handle);
    private static native boolean nativeGetLabelsEnabled(long handle);
    private static native long nativeGetMapServiceSublayerInfo(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    /**
     * Package-private rather than private, so other classes in this package can query the type of
     * a raw handle.
     */
    static native int nativeGetObjectType(long handle);
    private static native float nativeGetOpacity(long handle);
    private static native long nativeGetRenderer(long handle);
    private static native boolean nativeGetScaleSymbols(long handle);
    private static native long nativeGetSublayers(long handle);
    private static native long nativeGetInstanceId(long handle);

    /**
     * The popup members fulfil CorePopupSource.
     */
    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
    }

    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        // A null definition is sent as handle 0.
        nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
    }

    public boolean isPopupEnabled() {
        // Reads the flag straight from native code on each call.
        return nativeGetPopupEnabled(getHandle());
    }

    public void setPopupEnabled(boolean popupEnabled) {
        nativeSetPopupEnabled(getHandle(), popupEnabled);
    }

    private static native long nativeGetPopupDefinition(long handle);

    private static native void nativeSetPopupDefinition(long handle, long popupDefinition);

    private static native boolean nativeGetPopupEnabled(long handle);

    private static native void nativeSetPopupEnabled(long handle, boolean popupEnabled);
}
