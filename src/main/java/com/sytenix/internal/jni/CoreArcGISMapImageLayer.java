/*
 * Wraps a native map image layer behind a long handle. Constructors and the static factories
 * obtain the handle, and each getter or setter passes it to a matching static native method.
 * Returned handles become wrapper objects, and returned UTF-8 byte arrays become strings. The
 * time-aware and JSON members follow the same pattern. The only Java-side state beyond the handle
 * is the full-time-extent callback registration: setFullTimeExtentChangedCallback creates it,
 * disposeFullTimeExtentChangedCallback and dispose tear it down, and onFullTimeExtentChanged
 * relays it to a weakly held listener.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreArcGISMapImageLayer extends CoreImageAdjustmentLayer implements CoreJSONSerializable, CoreTimeAware {
    protected CoreArcGISMapImageLayer() {
    }

    /**
     * Wraps an existing native handle without creating a new native object. A handle of 0 yields
     * null rather than an empty wrapper, so callers such as fromJSON see null when the native side
     * produced nothing.
     */
    public static CoreArcGISMapImageLayer createCoreArcGISMapImageLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISMapImageLayer instance = new CoreArcGISMapImageLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcGISMapImageLayer(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreArcGISMapImageLayer(CoreItem item) {
        // A null item is sent to native code as handle 0.
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public String getGeodatabaseVersion() {
        byte[] bytes = nativeGetGeodatabaseVersion(getHandle());
        // Native strings arrive as UTF-8 bytes, and a null array maps to null, so callers must be
        // ready for a null version.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setGeodatabaseVersion(String value) {
        nativeSetGeodatabaseVersion(getHandle(), value);
    }

    public CoreMapServiceImageFormat getImageFormat() {
        return CoreMapServiceImageFormat.fromValue(nativeGetImageFormat(getHandle()));
    }

    public void setImageFormat(CoreMapServiceImageFormat value) {
        // value must not be null because its getValue() is read here; only its integer value
        // crosses to native code.
        nativeSetImageFormat(getHandle(), value.getValue());
    }

    public CoreTask loadTablesAndLayers() {
        // Returns a task wrapper for the native load operation, or null if the native call hands
        // back handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeLoadTablesAndLayers(getHandle()));
    }

    public CoreVector getMapImageSublayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetMapImageSublayers(getHandle()));
    }

    public CoreArcGISMapServiceInfo getMapServiceInfo() {
        return CoreArcGISMapServiceInfo.createCoreArcGISMapServiceInfoFromHandle(nativeGetMapServiceInfo(getHandle()));
    }

    public void resetSublayers() {
        nativeResetSublayers(getHandle());
    }

    public CoreArray getTables() {
        return CoreArray.createFromHandle(nativeGetTables(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public static CoreArcGISMapImageLayer fromJSON(String json) {
        return CoreArcGISMapImageLayer.createCoreArcGISMapImageLayerFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    public CoreTimeExtent getFullTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    public boolean getSupportsTimeFiltering() {
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    public CoreTimeValue getTimeInterval() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
    }

    public CoreTimeValue getTimeOffset() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
    }

    public void setTimeOffset(CoreTimeValue value) {
        // A null offset is sent as handle 0, the same convention the item constructor uses.
        nativeSetTimeOffset(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isTimeFilteringEnabled() {
        return nativeIsTimeFilteringEnabled(getHandle());
    }

    public void setTimeFilteringEnabled(boolean value) {
        nativeSetTimeFilteringEnabled(getHandle(), value);
    }

    /**
     * Native registration id for the full-time-extent callback. A value of 0 means none is
     * registered, and disposeFullTimeExtentChangedCallback relies on that to skip the native
     * destroy.
     */
    private long mFullTimeExtentChangedCallbackHandle;
    /**
     * Held weakly so the layer does not keep the listener reachable; once the listener is
     * collected, notifications are dropped.
     */
    private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;

    public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
        // Any earlier registration is removed first, so at most one native callback exists per
        // layer, and calling with null only unregisters. For example, set(A) then set(B) destroys
        // A's registration before registering B.
        disposeFullTimeExtentChangedCallback();
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            // The weak global reference helper is created once, on first registration, and reused
            // on every later registration. It is handed to native code together with the layer
            // handle.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeFullTimeExtentChangedCallback() {
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(getHandle(), mFullTimeExtentChangedCallbackHandle);
            // Both fields are reset, so a second call skips the native destroy and a stale
            // listener is not notified.
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

    public void onFullTimeExtentChanged() {
        // The weak reference is read once into a local, so the null check and the call use the
        // same object even if collection happens in between.
        CoreFullTimeExtentChangedCallbackListener listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.fullTimeExtentChanged();
        }
    }

    @Override
    public void dispose() {
        // Runs before super.dispose so the callback is destroyed using the layer handle it was
        // registered with.
        disposeFullTimeExtentChangedCallback();
        super.dispose();
    }

    /**
     * Every native method is static and takes the handle explicitly. Constructors receive a new
     * handle; getters return handles that may be 0 or byte arrays that may be null.
     */
    private static native long nativeCreateWithUrl(String url);
    private static native long nativeCreateWithItem(long item);
    private static native byte[] nativeGetGeodatabaseVersion(long handle);
    private static native void nativeSetGeodatabaseVersion(long handle, String value);
    private static native int nativeGetImageFormat(long handle);
    private static native void nativeSetImageFormat(long handle, int value);
    private static native long nativeLoadTablesAndLayers(long handle);
    private static native long nativeGetMapImageSublayers(long handle);
    private static native long nativeGetMapServiceInfo(long handle);
    private static native void nativeResetSublayers(long handle);
    private static native long nativeGetTables(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeGetFullTimeExtent(long handle);
    private static native boolean nativeGetSupportsTimeFiltering(long handle);
    private static native long nativeGetTimeInterval(long handle);
    private static native long nativeGetTimeOffset(long handle);
    private static native void nativeSetTimeOffset(long handle, long value);
    private static native boolean nativeIsTimeFilteringEnabled(long handle);
    private static native void nativeSetTimeFilteringEnabled(long handle, boolean value);
    private static native long nativeSetFullTimeExtentChangedCallback(long handle, long helper);
    private static native void nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
}
