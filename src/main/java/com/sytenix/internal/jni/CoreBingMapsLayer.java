/*
 * Extends a tiled image layer wrapper with key, culture, style and portal access, each forwarded
 * by handle to static native functions. The layer is built either from a key string or from a
 * portal. It adds one optional portal-created listener, held weakly and paired with a native
 * registration token. Disposal clears that registration once, guarded by this class's own atomic
 * flag, and then always calls the superclass dispose through a finally block.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBingMapsLayer extends CoreServiceImageTiledLayer {
    private long mKeyPortalCreatedCallbackHandle;
    private WeakReference<CorePortalCreatedCallbackListener> mKeyPortalCreatedCallbackListener;

    /**
     * Guards only the callback cleanup in disposeInner.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private CoreBingMapsLayer() {
    }

    /**
     * Adopts an existing native handle, and a handle of 0 returns null.
     */
    public static CoreBingMapsLayer createCoreBingMapsLayerFromHandle(long handle) {
        if (handle != 0) {
            CoreBingMapsLayer instance = new CoreBingMapsLayer();
            if (instance.mHandle != 0) {
                CoreLayer.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     * style must not be null. getValue is called on it directly, so a null style throws
     * NullPointerException before native code is reached.
     */
    public CoreBingMapsLayer(String key, CoreBingMapsLayerStyle style) {
        mHandle = nativeCreateWithBingMapsKey(
            key,
            style.getValue());
    }

    /**
     * A null portal is sent as handle 0. style must not be null, as in the key constructor.
     */
    public CoreBingMapsLayer(CorePortal varKeyPortal, CoreBingMapsLayerStyle style) {
        mHandle = nativeCreateWithPortal(
            varKeyPortal != null ? varKeyPortal.getHandle() : 0,
            style.getValue());
    }

    private static native long nativeCreateWithBingMapsKey(String key, int style);

    private static native long nativeCreateWithPortal(long varKeyPortal, int style);

    /**
     * Native code returns UTF-8 bytes. A null array gives null rather than an empty string, and
     * getKey decodes the same way.
     */
    public String getCulture() {
        byte[] ret = nativeGetCulture(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetCulture(long handle);

    public String getKey() {
        byte[] ret = nativeGetKey(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetKey(long handle);

    public CorePortal getPortal() {
        return CorePortal.createCorePortalFromHandle(nativeGetPortal(getHandle()));
    }

    private static native long nativeGetPortal(long handle);

    public CoreBingMapsLayerStyle getStyle() {
        return CoreBingMapsLayerStyle.fromValue(nativeGetStyle(getHandle()));
    }

    private static native int nativeGetStyle(long handle);

    public void setCulture(String source) {
        nativeSetCulture(getHandle(), source);
    }

    private static native void nativeSetCulture(long instance, String source);

    public void setKey(String source) {
        nativeSetKey(getHandle(), source);
    }

    private static native void nativeSetKey(long instance, String source);

    /**
     * Destroys any earlier registration first, and passing null only clears it. The helper field
     * comes from the superclass and is created here only while it is still 0.
     */
    public void setKeyPortalCreatedCallback(CorePortalCreatedCallbackListener callback) {
        disposeKeyPortalCreatedCallback();
        if (callback == null) {
            return;
        }
        mKeyPortalCreatedCallbackListener = new WeakReference<>(callback);
        if (mWeakGlobalReferenceHelper == 0) {
            mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
        }
        mKeyPortalCreatedCallbackHandle = nativeSetKeyPortalCreatedCallback(mHandle, mWeakGlobalReferenceHelper);
    }

    private static native long nativeSetKeyPortalCreatedCallback(long instance, long later);

    /**
     * Releases only the callback here. compareAndSet turns repeat calls into no-ops.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    private void disposeKeyPortalCreatedCallback() {
        if (mKeyPortalCreatedCallbackHandle != 0) {
            nativeDestroyBingMapsLayerKeyPortalCreatedCallback(mHandle, mKeyPortalCreatedCallbackHandle);
            mKeyPortalCreatedCallbackHandle = 0;
            mKeyPortalCreatedCallbackListener = null;
        }
    }

    private void disposeCallbacks() {
        disposeKeyPortalCreatedCallback();
    }

    /**
     * The finally block makes sure the superclass dispose runs even if releasing the callback
     * throws.
     */
    @Override
    public void dispose() {
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBingMapsLayer.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native void nativeDestroyBingMapsLayerKeyPortalCreatedCallback(long nativeHandle, long callbackHandle);

    /**
     * If no live listener exists, the portal wrapper is disposed immediately. Otherwise the
     * listener receives it undisposed.
     */
    public void onKeyPortalCreated(long handle) {
        CorePortal ret = CorePortal.createCorePortalFromHandle(handle);
        CorePortalCreatedCallbackListener javaCallback = mKeyPortalCreatedCallbackListener != null ? mKeyPortalCreatedCallbackListener.get() : null;
        if (javaCallback != null) {
            javaCallback.portalCreated(ret);
        } else {
            if (ret != null) {
                ret.dispose();
            }
        }
    }
}
