/*
 * Drives a native map or scene through its long handle: property getters and setters, loading,
 * four callback kinds and teardown all pass getHandle() to static native methods. Returned handles
 * are wrapped by the target type's factory, byte arrays are decoded as UTF-8, and null object
 * arguments travel as handle 0. All callbacks share one helper object created from this instance
 * on first registration. dispose must remove the callbacks before it frees that helper and
 * destroys the native object, because each removal call needs the still-live handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geo model (map or scene) handle.
 */
public class CoreGeoModel implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the native object; it stays 0 until a factory assigns it and returns to 0 after
     * dispose, and every native call receives it through getHandle.
     */
    protected long mHandle;

    /**
     * Created lazily from this instance by the first callback registration and then shared by
     * every callback kind; it is 0 before that and after dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped once by the first dispose, so teardown cannot run twice when close, dispose and the
     * finalizer overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoModel() {
    }

    /**
     * Wraps the handle as a plain CoreGeoModel without asking its type, and handle 0 gives null;
     * use createFromHandle when a map should come back as a CoreMap.
     */
    public static CoreGeoModel createCoreGeoModelFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoModel instance = new CoreGeoModel();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreGeoModel createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The native type code picks the wrapper: 0 (MAP) becomes a CoreMap, and 1 (SCENE) falls
        // to default and becomes a plain CoreGeoModel. An unknown code throws
        // UnsupportedOperationException inside fromValue and never reaches default.
        switch (CoreGeoModelType.fromValue(CoreGeoModel.nativeGetObjectType(handle))) {
            case MAP:
                return CoreMap.createCoreMapFromHandle(handle);
            default:
                return createCoreGeoModelFromHandle(handle);
        }
    }

    public CoreBasemap getBasemap() {
        return CoreBasemap.createCoreBasemapFromHandle(nativeGetBasemap(getHandle()));
    }

    public void setBasemap(CoreBasemap basemap) {
        // A null basemap is passed as handle 0, and the other object setters below follow the same
        // rule.
        nativeSetBasemap(getHandle(), (basemap != null ? basemap.getHandle() : 0));
    }

    public CoreVector getBookmarks() {
        return CoreVector.createCoreVectorFromHandle(nativeGetBookmarks(getHandle()));
    }

    public CoreGeoModelFloorDefinition getFloorDefinition() {
        return CoreGeoModelFloorDefinition.createCoreGeoModelFloorDefinitionFromHandle(nativeGetFloorDefinition(getHandle()));
    }

    public void setFloorDefinition(CoreGeoModelFloorDefinition value) {
        nativeSetFloorDefinition(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreFloorManager getFloorManager() {
        return CoreFloorManager.createCoreFloorManagerFromHandle(nativeGetFloorManager(getHandle()));
    }

    public CoreGeotriggersInfo getGeotriggersInfo() {
        return CoreGeotriggersInfo.createCoreGeotriggersInfoFromHandle(nativeGetGeotriggersInfo(getHandle()));
    }

    public CoreViewpoint getInitialViewpoint() {
        return CoreViewpoint.createCoreViewpointFromHandle(nativeGetInitialViewpoint(getHandle()));
    }

    public void setInitialViewpoint(CoreViewpoint value) {
        nativeSetInitialViewpoint(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreItem getItem() {
        return CoreItem.createCoreItemFromHandle(nativeGetItem(getHandle()));
    }

    public void setItem(CoreItem value) {
        nativeSetItem(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreLoadSettings getLoadSettings() {
        return CoreLoadSettings.createCoreLoadSettingsFromHandle(nativeGetLoadSettings(getHandle()));
    }

    public void setLoadSettings(CoreLoadSettings value) {
        nativeSetLoadSettings(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreGeoModelType getObjectType() {
        // fromValue accepts only 0 and 1, so an unexpected native code throws here.
        return CoreGeoModelType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreVector getOperationalLayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetOperationalLayers(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreVector getTables() {
        return CoreVector.createCoreVectorFromHandle(nativeGetTables(getHandle()));
    }

    public CoreArray getTransportationNetworks() {
        // Uses CoreArray's generic createFromHandle, unlike the bookmarks, layers and tables
        // getters, which build CoreVector wrappers.
        return CoreArray.createFromHandle(nativeGetTransportationNetworks(getHandle()));
    }

    public String getVersion() {
        // A null byte array gives a null String; otherwise the bytes are read as UTF-8.
        byte[] bytes = nativeGetVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Native registration handle for the done-loading callback, 0 when none is registered; a
     * nonzero value tells disposeDoneLoadingCallback that it must unregister.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so if the caller keeps no strong reference the listener can be collected, and
     * later events are then dropped silently.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Removing any earlier registration first keeps at most one native done-loading callback,
        // so a null listener just unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is made once from this object and reused by every callback kind, so later
            // registrations skip creating it.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // Keeps the returned handle, which is the only means of unregistering this callback
            // later.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // Uses the live object handle, so this must run before dispose zeroes mHandle; both
            // fields are then cleared so a later set starts fresh.
            nativeDestroyGeoModelDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Wraps the raw error handle as a CoreError and forwards it; with no listener, or one already
     * collected, the event is ignored.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Same pattern as the done-loading callback: the prior registration is removed, null
        // unregisters, the shared helper is created on demand and the native handle is kept for
        // removal.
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
            nativeDestroyGeoModelLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * status arrives as an int and is converted by CoreLoadStatus.fromValue before the listener
     * sees it.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Replaces any prior request-required registration the same way, so a null listener leaves
        // none active.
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
            nativeDestroyGeoModelRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle through CoreRequest.createFromHandle before forwarding; nothing
     * happens when the weak listener is gone.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    private long mBasemapChangedCallbackHandle;
    private WeakReference<CoreBasemapChangedCallbackListener> mBasemapChangedCallbackListener;

    public void setBasemapChangedCallback(CoreBasemapChangedCallbackListener listener) {
        // Basemap-changed registration follows the same replace-then-register steps with the
        // shared helper.
        disposeBasemapChangedCallback();
        if (listener != null) {
            mBasemapChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mBasemapChangedCallbackHandle = nativeSetBasemapChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeBasemapChangedCallback() {
        if (mBasemapChangedCallbackHandle != 0) {
            nativeDestroyGeoModelBasemapChangedCallback(getHandle(), mBasemapChangedCallbackHandle);
            mBasemapChangedCallbackHandle = 0;
            mBasemapChangedCallbackListener = null;
        }
    }

    /**
     * Carries no data: the listener only learns that the basemap changed and can read getBasemap
     * for the new value.
     */
    public void onBasemapChanged() {
        CoreBasemapChangedCallbackListener listener = mBasemapChangedCallbackListener != null ? mBasemapChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.basemapChanged();
        }
    }

    /**
     * Called only from dispose, while mHandle is still nonzero, because each removal passes
     * getHandle() to native; kinds that were never registered are skipped by their own zero
     * checks.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
        disposeBasemapChangedCallback();
    }

    @Override
    public void cancelLoad() {
        // cancelLoad, load and retryLoad forward straight to native, and no Java-side state
        // changes here.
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
     * Cached instance id that stays null until the first getInstanceId call; it is volatile so a
     * value written by one thread is seen by others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call queries native; later calls, even after dispose, return the cached
        // value.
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
        // The atomic flag lets only the first call through, and a zero mHandle skips the rest.
        // Callbacks are removed before the helper and the native object are freed, and mHandle is
        // zeroed last.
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
        // Releases native resources when a wrapper is collected without close; super.finalize
        // still runs if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetBasemap(long handle);
    private static native void nativeSetBasemap(long handle, long basemap);
    private static native long nativeGetBookmarks(long handle);
    private static native long nativeGetFloorDefinition(long handle);
    private static native void nativeSetFloorDefinition(long handle, long value);
    private static native long nativeGetFloorManager(long handle);
    private static native long nativeGetGeotriggersInfo(long handle);
    private static native long nativeGetInitialViewpoint(long handle);
    private static native void nativeSetInitialViewpoint(long handle, long value);
    private static native long nativeGetItem(long handle);
    private static native void nativeSetItem(long handle, long value);
    private static native long nativeGetLoadSettings(long handle);
    private static native void nativeSetLoadSettings(long handle, long value);
    /**
     * Static and taking a raw handle, so createFromHandle can read the type before any wrapper
     * exists.
     */
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetOperationalLayers(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetTables(long handle);
    private static native long nativeGetTransportationNetworks(long handle);
    private static native byte[] nativeGetVersion(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyGeoModelDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoModelLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyGeoModelRequestRequiredCallback(long handle, long callbackHandle);
    private static native long nativeSetBasemapChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoModelBasemapChangedCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetInstanceId(long handle);
}
