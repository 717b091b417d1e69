/*
 * Wraps a native tiled layer that takes tile data from Java. Two callback slots pass tile keys to
 * listeners, and setTile, setTileWithResponse and setNoDataTile send data back for a given key.
 * Both slots share the inherited weak global reference helper and hold their listeners weakly.
 * dispose unregisters both slots and then runs the inherited dispose in a finally block, even if
 * unregistering throws.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreImageTiledLayer extends CoreImageAdjustmentLayer {
    protected CoreImageTiledLayer() {
    }

    /**
     * Zero yields null; otherwise the handle is wrapped as is and no native layer is created.
     */
    public static CoreImageTiledLayer createCoreImageTiledLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreImageTiledLayer instance = new CoreImageTiledLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreImageTiledLayer(CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
        // Null tile info or extent is sent as handle 0.
        mHandle = nativeCreate((tileInfo != null ? tileInfo.getHandle() : 0), (fullExtent != null ? fullExtent.getHandle() : 0));
    }

    public void setAttribution(String value) {
        nativeSetAttribution(getHandle(), value);
    }

    public CoreNoDataTileBehavior getNoDataTileBehavior() {
        return CoreNoDataTileBehavior.fromValue(nativeGetNoDataTileBehavior(getHandle()));
    }

    public void setNoDataTileBehavior(CoreNoDataTileBehavior value) {
        // value must not be null: getValue is called on it first, so null throws
        // NullPointerException before any native call.
        nativeSetNoDataTileBehavior(getHandle(), value.getValue());
    }

    public void setNoDataTile(CoreTileKey tileKey) {
        // A null key is sent as handle 0.
        nativeSetNoDataTile(getHandle(), (tileKey != null ? tileKey.getHandle() : 0));
    }

    public CoreTileInfo getTileInfo() {
        return CoreTileInfo.createCoreTileInfoFromHandle(nativeGetTileInfo(getHandle()));
    }

    public void setTile(CoreTileKey tileKey, byte[] data) {
        // The key handle and the raw tile bytes go to native code unchanged; a null key becomes 0.
        nativeSetTile(getHandle(), (tileKey != null ? tileKey.getHandle() : 0), data);
    }

    public void setTileWithResponse(CoreTileKey tileKey, Object userDefinedError) {
        // An arbitrary Java object is handed to native code together with the key, with no
        // conversion here.
        nativeSetTileWithResponse(getHandle(), (tileKey != null ? tileKey.getHandle() : 0), userDefinedError);
    }

    /**
     * Registration handle for the cancel slot; non-zero while a cancel listener is registered.
     */
    private long mCancelTileRequestCallbackHandle;
    private WeakReference<CoreTileCallbackListener> mCancelTileRequestCallbackListener;

    /**
     * Removes any earlier cancel listener first, so passing null only unregisters. The inherited
     * helper is created only if no earlier registration on this object made it.
     */
    public void setCancelTileRequestCallback(CoreTileCallbackListener listener) {
        disposeCancelTileRequestCallback();
        if (listener != null) {
            mCancelTileRequestCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCancelTileRequestCallbackHandle = nativeSetCancelTileRequestCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeCancelTileRequestCallback() {
        // Calls native code only when registered, then zeroes the handle and drops the listener,
        // so repeat calls do nothing.
        if (mCancelTileRequestCallbackHandle != 0) {
            nativeDestroyImageTiledLayerCancelTileRequestCallback(getHandle(), mCancelTileRequestCallbackHandle);
            mCancelTileRequestCallbackHandle = 0;
            mCancelTileRequestCallbackListener = null;
        }
    }

    public void onCancelTileRequest(long tileKey) {
        // The tile key handle is wrapped with createCoreTileKeyFromHandle; nothing happens if no
        // listener is set or it was collected.
        CoreTileCallbackListener listener = mCancelTileRequestCallbackListener != null ? mCancelTileRequestCallbackListener.get() : null;
        if (listener != null) {
            listener.tile(CoreTileKey.createCoreTileKeyFromHandle(tileKey));
        }
    }

    /**
     * Separate registration from the cancel slot, so the two slots can hold different listeners or
     * the same one.
     */
    private long mTileRequestCallbackHandle;
    private WeakReference<CoreTileCallbackListener> mTileRequestCallbackListener;

    /**
     * Same replace-then-register sequence as the cancel slot, using the shared helper.
     */
    public void setTileRequestCallback(CoreTileCallbackListener listener) {
        disposeTileRequestCallback();
        if (listener != null) {
            mTileRequestCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTileRequestCallbackHandle = nativeSetTileRequestCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTileRequestCallback() {
        if (mTileRequestCallbackHandle != 0) {
            nativeDestroyImageTiledLayerTileRequestCallback(getHandle(), mTileRequestCallbackHandle);
            mTileRequestCallbackHandle = 0;
            mTileRequestCallbackListener = null;
        }
    }

    public void onTileRequest(long tileKey) {
        // Listener lookup and key wrapping work the same way as in onCancelTileRequest.
        CoreTileCallbackListener listener = mTileRequestCallbackListener != null ? mTileRequestCallbackListener.get() : null;
        if (listener != null) {
            listener.tile(CoreTileKey.createCoreTileKeyFromHandle(tileKey));
        }
    }

    /**
     * Private, so only this class's dispose reaches it.
     */
    private void disposeCallbacks() {
        disposeCancelTileRequestCallback();
        disposeTileRequestCallback();
    }

    @Override
    public void dispose() {
        try {
            // Each dispose call runs this again, but the zero checks in both unregister methods
            // make repeats do nothing.
            disposeCallbacks();
        } finally {
            super.dispose();
        }
    }

    private static native long nativeCreate(long tileInfo, long fullExtent);
    private static native void nativeSetAttribution(long handle, String value);
    private static native int nativeGetNoDataTileBehavior(long handle);
    private static native void nativeSetNoDataTileBehavior(long handle, int value);
    private static native void nativeSetNoDataTile(long handle, long tileKey);
    private static native long nativeGetTileInfo(long handle);
    private static native void nativeSetTile(long handle, long tileKey, byte[] data);
    private static native void nativeSetTileWithResponse(long handle, long tileKey, Object userDefinedError);
    private static native long nativeSetCancelTileRequestCallback(long handle, long helper);
    private static native void nativeDestroyImageTiledLayerCancelTileRequestCallback(long handle, long callbackHandle);
    private static native long nativeSetTileRequestCallback(long handle, long helper);
    private static native void nativeDestroyImageTiledLayerTileRequestCallback(long handle, long callbackHandle);
}
