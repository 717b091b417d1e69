/*
 * Wraps a native feature handle and exposes its attachment edits, relationship edits, subtype
 * lookup and loading through static native methods keyed by that handle. Attachment operations
 * return a CoreTask built from the native result handle rather than a direct value. Three listener
 * slots (done loading, load status changed, request required) each pair a native registration
 * handle with a weak reference to a Java listener. All three share one inherited weak global
 * reference helper, created on the first registration. dispose tears down every registration
 * before handing off to the base class.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreArcGISFeature extends CoreFeature implements CoreLoadable {
    /**
     * Protected so that instances come from the handle factory, which fills in mHandle.
     */
    protected CoreArcGISFeature() {
    }

    /**
     * Returns null for a zero handle instead of an object wrapping nothing; any nonzero value is
     * stored as is, with no check of what kind of native object it names.
     */
    public static CoreArcGISFeature createCoreArcGISFeatureFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISFeature instance = new CoreArcGISFeature();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Name and content type go to native as Java Strings and data as the raw byte array; the
     * native call returns a task handle, which CoreTask's factory wraps.
     */
    public CoreTask addAttachment(String name, String contentType, byte[] data) {
        return CoreTask.createCoreTaskFromHandle(nativeAddAttachment(getHandle(), name, contentType, data));
    }

    public boolean getCanEditAttachments() {
        return nativeGetCanEditAttachments(getHandle());
    }

    public boolean getCanUpdateGeometry() {
        return nativeGetCanUpdateGeometry(getHandle());
    }

    /**
     * A null attachment is sent as handle 0, the convention every object argument in this class
     * follows.
     */
    public CoreTask deleteAttachment(CoreAttachment attachment) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteAttachment(getHandle(), (attachment != null ? attachment.getHandle() : 0)));
    }

    /**
     * The vector is passed only by its handle, so its elements are read on the native side, not in
     * Java.
     */
    public CoreTask deleteAttachments(CoreVector attachments) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteAttachments(getHandle(), (attachments != null ? attachments.getHandle() : 0)));
    }

    public CoreTask fetchAttachments() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchAttachments(getHandle()));
    }

    public CoreFeatureSubtype getFeatureSubtype() {
        return CoreFeatureSubtype.createCoreFeatureSubtypeFromHandle(nativeGetFeatureSubtype(getHandle()));
    }

    /**
     * relateFeature, relateFeatureWithRelationshipInfo and unrelateFeature return nothing in Java,
     * so any outcome stays in native state.
     */
    public void relateFeature(CoreArcGISFeature feature) {
        nativeRelateFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public void relateFeatureWithRelationshipInfo(CoreArcGISFeature feature, CoreRelationshipInfo relationshipInfo) {
        nativeRelateFeatureWithRelationshipInfo(getHandle(), (feature != null ? feature.getHandle() : 0), (relationshipInfo != null ? relationshipInfo.getHandle() : 0));
    }

    public void unrelateFeature(CoreArcGISFeature feature) {
        nativeUnrelateFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    /**
     * Combines the attachment handle with the new name, type and bytes in one native call and
     * returns a task handle, like addAttachment.
     */
    public CoreTask updateAttachment(CoreAttachment attachment, String name, String contentType, byte[] data) {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateAttachment(getHandle(), (attachment != null ? attachment.getHandle() : 0), name, contentType, data));
    }

    /**
     * Zero means no native done-loading registration exists; disposeDoneLoadingCallback relies on
     * this to skip the destroy call.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so the caller must keep its own strong reference to the listener; once the
     * listener is collected, onDoneLoading silently does nothing.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * The old native registration is destroyed before the new one is made, so each object holds at
     * most one done-loading registration; passing null only clears it. The helper is created once
     * and reused by the other two callback kinds.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The registration handle returned here is what disposeDoneLoadingCallback later
            // passes to the native destroy call.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Destroys the native registration before clearing both fields, and does nothing when the
     * handle is already zero, so a second call is harmless.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyArcGISFeatureDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * The error handle is wrapped by CoreError's factory and given to the listener; with no
     * listener set, or one already collected, the event is dropped.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    /**
     * Same pairing as the done-loading fields: a native registration handle that is zero when
     * absent, plus a weakly held listener.
     */
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Follows the same dispose-then-register order as setDoneLoadingCallback and shares the same
     * helper.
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
            nativeDestroyArcGISFeatureLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * The raw int status is converted with CoreLoadStatus.fromValue before the listener sees it.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    /**
     * Registration handle and weak listener for request-required events, managed like the other
     * two pairs.
     */
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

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
            nativeDestroyArcGISFeatureRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * The request handle is wrapped with CoreRequest.createFromHandle before it reaches the
     * listener.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Clears all three registrations; each disposer checks its own handle, so ones never set cost
     * nothing.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * cancelLoad, load and retryLoad forward to native and return nothing; the outcome is read
     * back through getLoadStatus and getLoadError.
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

    /**
     * Converts the native int to a CoreLoadStatus through fromValue.
     */
    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Registrations are destroyed first, so each native destroy call still receives this feature's
     * handle from getHandle() before the base class disposes the object.
     */
    @Override
    public void dispose() {
        disposeCallbacks();
        super.dispose();
    }

    private static native long nativeAddAttachment(long handle, String name, String contentType, byte[] data);
    private static native boolean nativeGetCanEditAttachments(long handle);
    private static native boolean nativeGetCanUpdateGeometry(long handle);
    private static native long nativeDeleteAttachment(long handle, long attachment);
    private static native long nativeDeleteAttachments(long handle, long attachments);
    private static native long nativeFetchAttachments(long handle);
    private static native long nativeGetFeatureSubtype(long handle);
    private static native void nativeRelateFeature(long handle, long feature);
    private static native void nativeRelateFeatureWithRelationshipInfo(long handle, long feature, long relationshipInfo);
    private static native void nativeUnrelateFeature(long handle, long feature);
    private static native long nativeUpdateAttachment(long handle, long attachment, String name, String contentType, byte[] data);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyArcGISFeatureDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyArcGISFeatureLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyArcGISFeatureRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
