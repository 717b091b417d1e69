/*
 * Wraps a native KML node handle and serves as the base type that createFromHandle returns for
 * documents, folders, overlays, network links, placemarks and tours. createFromHandle reads the
 * node's native type code and hands the handle to the matching subclass factory, so callers get
 * the most specific wrapper. Property accessors pass the handle to static native functions,
 * decoding UTF-8 byte arrays to strings and turning returned handles into wrappers. Two optional
 * listeners, for icon updates and refresh status changes, are registered with native code through
 * one shared helper handle. dispose unregisters them, frees the helper and then destroys the
 * native node, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML node handle; createFromHandle wraps it in the class of its node type.
 */
public class CoreKMLNode implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native node pointer; 0 means there is no native object, either because it was never set or
     * because dispose already destroyed it.
     */
    protected long mHandle;

    /**
     * Helper handle created from this object by JniHelper and passed to native code when a
     * listener is registered. It is created lazily by the first registration, shared by both
     * callbacks, and 0 when absent.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped once by dispose so that repeated or concurrent calls, including from finalize,
     * release native resources only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Protected so that only factories and subclasses build wrappers without creating a native
     * object.
     */
    protected CoreKMLNode() {
    }

    /**
     * Wraps the handle as a plain CoreKMLNode with no type lookup; createFromHandle falls back to
     * this for UNKNOWN.
     */
    public static CoreKMLNode createCoreKMLNodeFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLNode instance = new CoreKMLNode();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreKMLNode createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The type is read from the raw handle before any wrapper exists, so the static native
        // call is used. A code missing from CoreKMLNodeType makes fromValue throw, and UNKNOWN
        // falls to the default branch. For example, code 5 maps to KMLPLACEMARK and yields a
        // CoreKMLPlacemark wrapper.
        switch (CoreKMLNodeType.fromValue(CoreKMLNode.nativeGetObjectType(handle))) {
            case KMLDOCUMENT:
                return CoreKMLDocument.createCoreKMLDocumentFromHandle(handle);
            case KMLFOLDER:
                return CoreKMLFolder.createCoreKMLFolderFromHandle(handle);
            case KMLGROUNDOVERLAY:
                return CoreKMLGroundOverlay.createCoreKMLGroundOverlayFromHandle(handle);
            case KMLNETWORKLINK:
                return CoreKMLNetworkLink.createCoreKMLNetworkLinkFromHandle(handle);
            case KMLPHOTOOVERLAY:
                return CoreKMLPhotoOverlay.createCoreKMLPhotoOverlayFromHandle(handle);
            case KMLPLACEMARK:
                return CoreKMLPlacemark.createCoreKMLPlacemarkFromHandle(handle);
            case KMLSCREENOVERLAY:
                return CoreKMLScreenOverlay.createCoreKMLScreenOverlayFromHandle(handle);
            case KMLTOUR:
                return CoreKMLTour.createCoreKMLTourFromHandle(handle);
            default:
                return createCoreKMLNodeFromHandle(handle);
        }
    }

    public String getAddress() {
        // Native strings arrive as UTF-8 byte arrays; a null array means the value is absent and
        // is returned as null, a pattern every string getter in this class follows.
        byte[] bytes = nativeGetAddress(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setAddress(String value) {
        nativeSetAddress(getHandle(), value);
    }

    public CoreColor getBalloonBackgroundColor() {
        return CoreColor.createFromHandle(nativeGetBalloonBackgroundColor(getHandle()));
    }

    public String getBalloonContent() {
        byte[] bytes = nativeGetBalloonContent(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public CoreKMLNonSchemaData getExtendedNonSchemaData() {
        return CoreKMLNonSchemaData.createCoreKMLNonSchemaDataFromHandle(nativeGetExtendedNonSchemaData(getHandle()));
    }

    public void setExtendedNonSchemaData(CoreKMLNonSchemaData value) {
        // Null is sent as handle 0, as in every object-valued setter of this class.
        nativeSetExtendedNonSchemaData(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getExtendedSchemaData() {
        return CoreVector.createCoreVectorFromHandle(nativeGetExtendedSchemaData(getHandle()));
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreKMLStyle getHighlightStyle() {
        return CoreKMLStyle.createCoreKMLStyleFromHandle(nativeGetHighlightStyle(getHandle()));
    }

    public void setHighlightStyle(CoreKMLStyle value) {
        nativeSetHighlightStyle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isHighlighted() {
        return nativeIsHighlighted(getHandle());
    }

    public void setHighlighted(boolean value) {
        nativeSetHighlighted(getHandle(), value);
    }

    public String getId() {
        byte[] bytes = nativeGetId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setId(String value) {
        nativeSetId(getHandle(), value);
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public CoreKMLNodeType getObjectType() {
        // An unmapped native code makes CoreKMLNodeType.fromValue throw
        // UnsupportedOperationException.
        return CoreKMLNodeType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreKMLNode getParentNode() {
        // The parent goes through createFromHandle, so it comes back as its most specific wrapper
        // class, or as null when the native handle is 0.
        return CoreKMLNode.createFromHandle(nativeGetParentNode(getHandle()));
    }

    public CoreKMLRefreshStatus getRefreshStatus() {
        return CoreKMLRefreshStatus.fromValue(nativeGetRefreshStatus(getHandle()));
    }

    public CoreError getRefreshError() {
        return CoreError.createCoreErrorFromHandle(nativeGetRefreshError(getHandle()));
    }

    public String getSnippet() {
        byte[] bytes = nativeGetSnippet(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setSnippet(String value) {
        nativeSetSnippet(getHandle(), value);
    }

    public int getSnippetMaxLines() {
        return nativeGetSnippetMaxLines(getHandle());
    }

    public void setSnippetMaxLines(int value) {
        nativeSetSnippetMaxLines(getHandle(), value);
    }

    public CoreKMLStyle getStyle() {
        return CoreKMLStyle.createCoreKMLStyleFromHandle(nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreKMLStyle value) {
        nativeSetStyle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
    }

    public void setTimeExtent(CoreTimeExtent value) {
        nativeSetTimeExtent(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreImage getUxIcon() {
        return CoreImage.createCoreImageFromHandle(nativeGetUxIcon(getHandle()));
    }

    public CoreColor getUxIconColor() {
        return CoreColor.createFromHandle(nativeGetUxIconColor(getHandle()));
    }

    public int getUxIconId() {
        return nativeGetUxIconId(getHandle());
    }

    public CoreKMLViewpoint getViewpoint() {
        return CoreKMLViewpoint.createCoreKMLViewpointFromHandle(nativeGetViewpoint(getHandle()));
    }

    public void setViewpoint(CoreKMLViewpoint value) {
        nativeSetViewpoint(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    public CoreTask saveAsAsync(String filePath) {
        // The save runs under the native task whose handle is wrapped here; the file path is
        // passed unchanged.
        return CoreTask.createCoreTaskFromHandle(nativeSaveAsAsync(getHandle(), filePath));
    }

    /**
     * Native registration handle for the icon callback; it is nonzero only while a listener is
     * registered and is used to unregister it.
     */
    private long mIconUpdateCallbackHandle;
    /**
     * The listener is held weakly, so the caller must keep its own strong reference; once the
     * listener is collected, get() returns null and updates are dropped.
     */
    private WeakReference<CoreIconUpdatedCallbackCallbackListener> mIconUpdateCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one icon listener is active; passing
     * null leaves none registered. The helper is created only once and is reused by the
     * refresh-status callback.
     */
    public void setIconUpdateCallback(CoreIconUpdatedCallbackCallbackListener listener) {
        disposeIconUpdateCallback();
        if (listener != null) {
            mIconUpdateCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mIconUpdateCallbackHandle = nativeSetIconUpdateCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    public CoreIconUpdatedCallbackCallbackListener getIconUpdateCallback() {
        return mIconUpdateCallbackListener != null ? mIconUpdateCallbackListener.get() : null;
    }

    private void disposeIconUpdateCallback() {
        // A zero handle means nothing is registered, so repeated calls do nothing; both fields are
        // cleared, so getIconUpdateCallback then returns null.
        if (mIconUpdateCallbackHandle != 0) {
            nativeDestroyKMLNodeIconUpdateCallback(getHandle(), mIconUpdateCallbackHandle);
            mIconUpdateCallbackHandle = 0;
            mIconUpdateCallbackListener = null;
        }
    }

    /**
     * Delivers an icon update to the current listener; it does nothing when no listener is
     * registered or the weak reference has been cleared.
     */
    public void onIconUpdate() {
        CoreIconUpdatedCallbackCallbackListener listener = mIconUpdateCallbackListener != null ? mIconUpdateCallbackListener.get() : null;
        if (listener != null) {
            listener.iconUpdatedCallback();
        }
    }

    /**
     * Registration handle for the refresh-status callback, following the same rules as the icon
     * callback handle.
     */
    private long mRefreshStatusChangedEventCallbackHandle;
    private WeakReference<CoreRefreshStatusChangedCallbackCallbackListener> mRefreshStatusChangedEventCallbackListener;

    /**
     * Replaces any earlier refresh-status listener and reuses the shared helper; the listener is
     * held weakly, so the caller must keep it reachable for events to arrive.
     */
    public void setRefreshStatusChangedEventCallback(CoreRefreshStatusChangedCallbackCallbackListener listener) {
        disposeRefreshStatusChangedEventCallback();
        if (listener != null) {
            mRefreshStatusChangedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRefreshStatusChangedEventCallbackHandle = nativeSetRefreshStatusChangedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    public CoreRefreshStatusChangedCallbackCallbackListener getRefreshStatusChangedEventCallback() {
        return mRefreshStatusChangedEventCallbackListener != null ? mRefreshStatusChangedEventCallbackListener.get() : null;
    }

    private void disposeRefreshStatusChangedEventCallback() {
        if (mRefreshStatusChangedEventCallbackHandle != 0) {
            nativeDestroyKMLNodeRefreshStatusChangedEventCallback(getHandle(), mRefreshStatusChangedEventCallbackHandle);
            mRefreshStatusChangedEventCallbackHandle = 0;
            mRefreshStatusChangedEventCallbackListener = null;
        }
    }

    /**
     * Forwards a refresh-status change to the listener if it is still reachable; otherwise the
     * event is ignored.
     */
    public void onRefreshStatusChangedEvent() {
        CoreRefreshStatusChangedCallbackCallbackListener listener = mRefreshStatusChangedEventCallbackListener != null ? mRefreshStatusChangedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.refreshStatusChangedCallback();
        }
    }

    /**
     * Cache for the native instance id; volatile, so a value written by one thread is seen by the
     * others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The id is fetched lazily without locking, so threads racing on the first call may each
        // query native code and store what they fetched.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    /**
     * Unregisters both callbacks; dispose runs this while the handle is still valid, because each
     * unregister call passes getHandle().
     */
    private void disposeCallbacks() {
        disposeIconUpdateCallback();
        disposeRefreshStatusChangedEventCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Delegates to dispose so the node can be used in try-with-resources; closing twice is
     * harmless.
     */
    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first caller proceed; if the handle is already 0, the flag
        // is still set and nothing is released.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks go first because their native unregistration needs the live node handle.
            // Then the helper is freed, and only then is the node destroyed and the handle zeroed,
            // so later getHandle() calls return 0.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Backstop for wrappers that are never disposed explicitly; the disposed flag makes this a
     * no-op after an earlier dispose or close.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetAddress(long handle);
    private static native void nativeSetAddress(long handle, String value);
    private static native long nativeGetBalloonBackgroundColor(long handle);
    private static native byte[] nativeGetBalloonContent(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native long nativeGetExtendedNonSchemaData(long handle);
    private static native void nativeSetExtendedNonSchemaData(long handle, long value);
    private static native long nativeGetExtendedSchemaData(long handle);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetHighlightStyle(long handle);
    private static native void nativeSetHighlightStyle(long handle, long value);
    private static native boolean nativeIsHighlighted(long handle);
    private static native void nativeSetHighlighted(long handle, boolean value);
    private static native byte[] nativeGetId(long handle);
    private static native void nativeSetId(long handle, String value);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    /**
     * Unlike the other accessors this is not private, so other code in the package can read a
     * node's type from a raw handle.
     */
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetParentNode(long handle);
    private static native int nativeGetRefreshStatus(long handle);
    private static native long nativeGetRefreshError(long handle);
    private static native byte[] nativeGetSnippet(long handle);
    private static native void nativeSetSnippet(long handle, String value);
    private static native int nativeGetSnippetMaxLines(long handle);
    private static native void nativeSetSnippetMaxLines(long handle, int value);
    private static native long nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, long value);
    private static native long nativeGetTimeExtent(long handle);
    private static native void nativeSetTimeExtent(long handle, long value);
    private static native long nativeGetUxIcon(long handle);
    private static native long nativeGetUxIconColor(long handle);
    private static native int nativeGetUxIconId(long handle);
    private static native long nativeGetViewpoint(long handle);
    private static native void nativeSetViewpoint(long handle, long value);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native long nativeSaveAsAsync(long handle, String filePath);
    private static native long nativeSetIconUpdateCallback(long handle, long helper);
    private static native void nativeDestroyKMLNodeIconUpdateCallback(long handle, long callbackHandle);
    private static native long nativeSetRefreshStatusChangedEventCallback(long handle, long helper);
    private static native void nativeDestroyKMLNodeRefreshStatusChangedEventCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}
