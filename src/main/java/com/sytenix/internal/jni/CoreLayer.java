/*
 * Bridges one native layer object to Java. Property accessors, load control, legend fetching and
 * cloning each pass mHandle to a static native function and convert the result, decoding strings
 * from UTF-8 and rebuilding enums with fromValue. Four event callbacks share one weak global
 * reference helper: each setter replaces any earlier registration and holds its listener only
 * through a WeakReference, and events arrive through the four on-event methods. dispose
 * unregisters the callbacks, frees the helper and destroys the native layer, at most once;
 * finalize runs it if close was never called.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native layer handle; createFromHandle wraps it in the class of its layer type.
 */
public class CoreLayer implements Closeable, CoreInstanceId, CoreLayerContent, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native layer pointer used by every accessor; it reads 0 after dispose.
     */
    protected long mHandle;

    /**
     * Created lazily by the first callback registration and shared by all four callbacks; dispose
     * releases it only after unregistering them.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the cleanup sequence runs at most once, even when close, dispose and the
     * finalizer overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLayer() {
    }

    /**
     * Wraps the handle as a plain CoreLayer without checking its type, and returns null for 0;
     * createFromHandle is the type-aware path.
     */
    public static CoreLayer createCoreLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLayer instance = new CoreLayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Reads the layer's type code from the native side and routes the handle to the matching
     * subclass factory; for example, a feature layer handle becomes a CoreFeatureLayer. Types with
     * no case here fall to the default and get a base CoreLayer. Handle 0 returns null without any
     * native call.
     */
    public static CoreLayer createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreLayerType.fromValue(CoreLayer.nativeGetObjectType(handle))) {
            case FEATURELAYER:
                return CoreFeatureLayer.createCoreFeatureLayerFromHandle(handle);
            case GROUPLAYER:
                return CoreGroupLayer.createCoreGroupLayerFromHandle(handle);
            case ARCGISMAPIMAGELAYER:
                return CoreArcGISMapImageLayer.createCoreArcGISMapImageLayerFromHandle(handle);
            case OPENSTREETMAPLAYER:
                return CoreOpenStreetMapLayer.createCoreOpenStreetMapLayerFromHandle(handle);
            case ARCGISTILEDLAYER:
                return CoreArcGISTiledLayer.createCoreArcGISTiledLayerFromHandle(handle);
            case BINGMAPSLAYER:
                return CoreBingMapsLayer.createCoreBingMapsLayerFromHandle(handle);
            case IMAGETILEDLAYER:
                return CoreImageTiledLayer.createCoreImageTiledLayerFromHandle(handle);
            case RASTERLAYER:
                return CoreRasterLayer.createCoreRasterLayerFromHandle(handle);
            case SERVICEIMAGETILEDLAYER:
                return CoreServiceImageTiledLayer.createCoreServiceImageTiledLayerFromHandle(handle);
            case WEBTILEDLAYER:
                return CoreWebTiledLayer.createCoreWebTiledLayerFromHandle(handle);
            case WMSLAYER:
                return CoreWMSLayer.createCoreWMSLayerFromHandle(handle);
            case WMTSLAYER:
                return CoreWMTSLayer.createCoreWMTSLayerFromHandle(handle);
            case DIMENSIONLAYER:
                return CoreDimensionLayer.createCoreDimensionLayerFromHandle(handle);
            case INTEGRATEDMESHLAYER:
                return CoreIntegratedMeshLayer.createCoreIntegratedMeshLayerFromHandle(handle);
            case POINTCLOUDLAYER:
                return CorePointCloudLayer.createCorePointCloudLayerFromHandle(handle);
            case FEATURECOLLECTIONLAYER:
                return CoreFeatureCollectionLayer.createCoreFeatureCollectionLayerFromHandle(handle);
            case KMLLAYER:
                return CoreKMLLayer.createCoreKMLLayerFromHandle(handle);
            case ARCGISSCENELAYER:
                return CoreArcGISSceneLayer.createCoreArcGISSceneLayerFromHandle(handle);
            case ENCLAYER:
                return CoreENCLayer.createCoreENCLayerFromHandle(handle);
            case DYNAMICENTITYLAYER:
                return CoreDynamicEntityLayer.createCoreDynamicEntityLayerFromHandle(handle);
            default:
                return createCoreLayerFromHandle(handle);
        }
    }

    /**
     * Returns the native side's invalid layer ID; the value comes from native code and is not
     * fixed in Java.
     */
    public static long invalidId() {
        return nativeInvalidId();
    }

    /**
     * The string getters in this class share one pattern: native UTF-8 bytes are decoded here, and
     * a null array yields null. Setters pass the Java String straight to native code.
     */
    public String getAttribution() {
        byte[] bytes = nativeGetAttribution(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public String getId() {
        byte[] bytes = nativeGetId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setId(String value) {
        nativeSetId(getHandle(), value);
    }

    public boolean isIdentifyEnabled() {
        return nativeIsIdentifyEnabled(getHandle());
    }

    public CoreItem getItem() {
        return CoreItem.createCoreItemFromHandle(nativeGetItem(getHandle()));
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public void setMaxScale(double value) {
        nativeSetMaxScale(getHandle(), value);
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public void setMinScale(double value) {
        nativeSetMinScale(getHandle(), value);
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    /**
     * Returns the same type code that createFromHandle uses for dispatch, converted to
     * CoreLayerType.
     */
    public CoreLayerType getObjectType() {
        return CoreLayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setOpacity(float value) {
        nativeSetOpacity(getHandle(), value);
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    /**
     * Native code decides whether the layer shows at the given scale; the Java side does no
     * comparison against getMinScale or getMaxScale.
     */
    public boolean isVisibleAtScale(double scale) {
        return nativeIsVisibleAtScale(getHandle(), scale);
    }

    public CoreArrayObservable getSubLayerContents() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
    }

    public boolean getShowInLegend() {
        return nativeGetShowInLegend(getHandle());
    }

    public void setShowInLegend(boolean value) {
        nativeSetShowInLegend(getHandle(), value);
    }

    public boolean getCanChangeVisibility() {
        return nativeGetCanChangeVisibility(getHandle());
    }

    public CoreTask fetchLegendInfos() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
    }

    /**
     * Native registration handle for the done-loading callback, 0 when none is registered. The
     * listener sits in a WeakReference, so it receives events only while something else keeps it
     * reachable.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any earlier registration first, so calling again replaces the listener and passing
     * null only unregisters. A non-null listener is stored weakly, the shared helper is created on
     * first use, and the helper is given to native code, which returns the registration handle
     * kept for later removal.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Created at most once per wrapper and reused by all four callbacks; removing
            // callbacks does not release it, only dispose does.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing when no registration exists; otherwise it removes the native registration while
     * mHandle is still valid, then clears both the handle and the listener.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyLayerDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Entry point for a done-loading event. The error handle is wrapped as a CoreError and passed
     * on; the event is dropped if no listener was set or the listener has been collected.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Same replace-then-register sequence as setDoneLoadingCallback, here for load status changes.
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
            nativeDestroyLayerLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Receives the status as an int and converts it with CoreLoadStatus.fromValue before calling
     * the listener; with an absent or collected listener the event is ignored.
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
     * Same sequence for request-required events; the listener is again held weakly.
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
            nativeDestroyLayerRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * The request handle is wrapped through CoreRequest.createFromHandle before the listener sees
     * it; events without a live listener are dropped.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    private long mVisibilityChangedCallbackHandle;
    private WeakReference<CoreVisibilityChangedCallbackListener> mVisibilityChangedCallbackListener;

    /**
     * Registers the visibility listener with the same replace-then-register steps and the same
     * shared helper.
     */
    public void setVisibilityChangedCallback(CoreVisibilityChangedCallbackListener listener) {
        disposeVisibilityChangedCallback();
        if (listener != null) {
            mVisibilityChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mVisibilityChangedCallbackHandle = nativeSetVisibilityChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeVisibilityChangedCallback() {
        if (mVisibilityChangedCallbackHandle != 0) {
            nativeDestroyLayerVisibilityChangedCallback(getHandle(), mVisibilityChangedCallbackHandle);
            mVisibilityChangedCallbackHandle = 0;
            mVisibilityChangedCallbackListener = null;
        }
    }

    /**
     * Passes the boolean straight through, with no conversion, when a live listener exists.
     */
    public void onVisibilityChanged(boolean isVisible) {
        CoreVisibilityChangedCallbackListener listener = mVisibilityChangedCallbackListener != null ? mVisibilityChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.visibilityChanged(isVisible);
        }
    }

    /**
     * Unregisters every callback. dispose calls it first, while mHandle is still non-zero, because
     * each removal passes the layer handle to native code.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
        disposeVisibilityChangedCallback();
    }

    /**
     * Load control is forwarded to native code; the status read later comes back as an int and is
     * converted with CoreLoadStatus.fromValue.
     */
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
     * Cached instance ID, null until the first getInstanceId call; volatile makes a value stored
     * by one thread visible to other threads.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // On first use the ID is fetched from native code and boxed; later calls return the cached
        // value with no native call. dispose does not clear this cache.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    @Override
    public CoreLayer clone() {
        // Goes through createFromHandle, so cloning a feature layer yields a CoreFeatureLayer
        // around a new native copy, which the caller disposes separately.
        return CoreLayer.createFromHandle(nativeClone(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The order matters: callbacks are unregistered while the handle is live, the helper they
        // were registered with is released next, and only then is the native layer destroyed and
        // the handle zeroed.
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
            // Fallback cleanup when close was never called; because dispose checks the flag,
            // running it after an explicit close does nothing. super.finalize runs in the finally
            // block.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeInvalidId();
    private static native byte[] nativeGetAttribution(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native long nativeGetFullExtent(long handle);
    private static native long nativeGetHash(long handle);
    private static native byte[] nativeGetId(long handle);
    private static native void nativeSetId(long handle, String value);
    private static native boolean nativeIsIdentifyEnabled(long handle);
    private static native long nativeGetItem(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native void nativeSetMaxScale(long handle, double value);
    private static native double nativeGetMinScale(long handle);
    private static native void nativeSetMinScale(long handle, double value);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    /**
     * Package-private rather than private, unlike the other native declarations, so other classes
     * in this package can call it.
     */
    static native int nativeGetObjectType(long handle);
    private static native float nativeGetOpacity(long handle);
    private static native void nativeSetOpacity(long handle, float value);
    private static native long nativeGetSpatialReference(long handle);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native boolean nativeIsVisibleAtScale(long handle, double scale);
    private static native long nativeGetSubLayerContents(long handle);
    private static native boolean nativeGetShowInLegend(long handle);
    private static native void nativeSetShowInLegend(long handle, boolean value);
    private static native boolean nativeGetCanChangeVisibility(long handle);
    private static native long nativeFetchLegendInfos(long handle);
    /**
     * Each callback has a native set function that takes the helper and returns a registration
     * handle, and a matching destroy function that takes both the layer handle and that
     * registration handle.
     */
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyLayerDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyLayerLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyLayerRequestRequiredCallback(long handle, long callbackHandle);
    private static native long nativeSetVisibilityChangedCallback(long handle, long helper);
    private static native void nativeDestroyLayerVisibilityChangedCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeClone(long handle);
}
