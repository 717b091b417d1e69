/*
 * Wraps a native symbol style handle and exposes its loading, searching and symbol lookup as
 * native calls. A style can be made from a location string, a style name with a portal, a portal
 * item, a URL, or an existing handle. createFromHandle reads the native type and returns the
 * dictionary subclass when that type applies. Three load-related listeners are held through weak
 * references, and all three share one lazily created helper built from this object; its handle is
 * passed with each registration. dispose unregisters every callback while the handle is still
 * valid, then frees the helper, and releases the handle last.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native symbol style handle.
 */
public class CoreSymbolStyle implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Created on the first listener registration and shared by all three callback kinds.
     * Unregistering a single callback leaves it in place; it is freed only in dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSymbolStyle() {
    }

    /**
     * Wraps the handle as a plain style without checking its native type, and the wrapper then
     * owns the handle's release. A zero handle gives null.
     */
    public static CoreSymbolStyle createCoreSymbolStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSymbolStyle instance = new CoreSymbolStyle();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreSymbolStyle createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // An unknown type code makes fromValue throw. SYMBOLSTYLE, and any other constant except
        // DICTIONARYSYMBOLSTYLE, takes the default branch.
        switch (CoreSymbolStyleType.fromValue(CoreSymbolStyle.nativeGetObjectType(handle))) {
            case DICTIONARYSYMBOLSTYLE:
                return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(handle);
            default:
                return createCoreSymbolStyleFromHandle(handle);
        }
    }

    public CoreSymbolStyleType getObjectType() {
        return CoreSymbolStyleType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreSymbolStyle(String styleLocation) {
        mHandle = nativeCreateWithStyleLocation(styleLocation);
    }

    public CoreSymbolStyle(String styleName, CorePortal portal) {
        // A null portal is passed to native as handle 0; the constructor below does the same for a
        // null portal item.
        mHandle = nativeCreateWithStyleNamePortal(styleName, (portal != null ? portal.getHandle() : 0));
    }

    public CoreSymbolStyle(CorePortalItem portalItem) {
        mHandle = nativeCreateWithPortalItem((portalItem != null ? portalItem.getHandle() : 0));
    }

    /**
     * Static factory. The new handle goes through createFromHandle, so a dictionary style comes
     * back as its subclass and a zero handle comes back as null.
     */
    public static CoreSymbolStyle createSymbolStyleFromURL(String url) {
        return CoreSymbolStyle.createFromHandle(nativeCreateSymbolStyleFromURL(url));
    }

    /**
     * Returns a task wrapper around the native async operation; the result itself is not produced
     * here.
     */
    public CoreTask getDefaultSearchParametersAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeGetDefaultSearchParametersAsync(getHandle()));
    }

    /**
     * A null key vector is sent to native as handle 0, and the same applies to null search
     * parameters below.
     */
    public CoreTask getSymbolAsync(CoreVector symbolKeys) {
        return CoreTask.createCoreTaskFromHandle(nativeGetSymbolAsync(getHandle(), (symbolKeys != null ? symbolKeys.getHandle() : 0)));
    }

    public CorePortal getPortal() {
        return CorePortal.createCorePortalFromHandle(nativeGetPortal(getHandle()));
    }

    public CorePortalItem getPortalItem() {
        return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
    }

    public CoreTask searchSymbolsAsync(CoreSymbolStyleSearchParameters searchParameters) {
        return CoreTask.createCoreTaskFromHandle(nativeSearchSymbolsAsync(getHandle(), (searchParameters != null ? searchParameters.getHandle() : 0)));
    }

    public String getStyleLocation() {
        // The native side returns UTF-8 bytes, which are decoded here; a null array maps to a null
        // String.
        byte[] bytes = nativeGetStyleLocation(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getStyleName() {
        byte[] bytes = nativeGetStyleName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getUrl() {
        byte[] bytes = nativeGetUrl(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Zero when no done-loading callback is registered; otherwise it holds the token returned by
     * native, which is needed to unregister the callback.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so a listener with no other strong reference can be collected, and after that
     * its events reach no one. Callers must keep their own reference to the listener.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so at most one done-loading listener is
        // active at a time; passing null only clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is created once and reused by all three callback kinds.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroySymbolStyleDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Wraps the error handle with CoreError and forwards it only if the weakly held listener is
     * still alive.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Follows the same replace-then-register order as the done-loading callback.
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
            nativeDestroySymbolStyleLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the raw status int with CoreLoadStatus.fromValue before passing it to the listener,
     * if the listener is still alive.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    @Override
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
            nativeDestroySymbolStyleRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Passes the request handle through CoreRequest.createFromHandle before it reaches the
     * listener. Nothing happens if the listener has been collected.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Each step acts only when its token is nonzero, so calling this with no callbacks registered
     * does nothing.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * load, retryLoad and cancelLoad only forward to native and return nothing; the resulting
     * state is read back with getLoadStatus and getLoadError.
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

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet makes only the first call run the release, even when close, dispose and
        // finalize overlap.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks are unregistered first because each unregister call passes getHandle(),
            // which must still hold the live handle. The helper they used is freed next, and the
            // style handle last.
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
    static native int nativeGetObjectType(long handle);
    private static native long nativeCreateWithStyleLocation(String styleLocation);
    private static native long nativeCreateWithStyleNamePortal(String styleName, long portal);
    private static native long nativeCreateWithPortalItem(long portalItem);
    private static native long nativeCreateSymbolStyleFromURL(String url);
    private static native long nativeGetDefaultSearchParametersAsync(long handle);
    private static native long nativeGetSymbolAsync(long handle, long symbolKeys);
    private static native long nativeGetPortal(long handle);
    private static native long nativeGetPortalItem(long handle);
    private static native long nativeSearchSymbolsAsync(long handle, long searchParameters);
    private static native byte[] nativeGetStyleLocation(long handle);
    private static native byte[] nativeGetStyleName(long handle);
    private static native byte[] nativeGetUrl(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroySymbolStyleDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroySymbolStyleLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroySymbolStyleRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
