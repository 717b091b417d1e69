/*
 * Wraps a native utility network, created from a URI (optionally with a map handle) or adopted
 * from an existing handle. It forwards loading, association, element, trace and validation
 * requests to native code. Long-running operations return CoreTask wrappers around native task
 * handles, while simple reads return UTF-8 decoded strings or new wrappers around returned
 * handles. Three callback kinds (done loading, load status changed and request required) are
 * registered natively with one shared JniHelper helper for this object; the public on... methods
 * turn raw native values into wrapper types and forward them to weakly held listeners. dispose
 * unregisters the callbacks, then destroys the helper, then the network, all at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements CoreLoadable through load, cancelLoad, retryLoad and the load-state getters, and
 * CoreInstanceId through the cached getInstanceId.
 */
public class CoreUtilityNetwork implements Closeable, CoreLoadable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native network handle used by every call; zero after dispose.
     */
    protected long mHandle;

    /**
     * Created lazily by the first callback registration and shared by all three callback kinds;
     * dispose destroys it after unregistering them.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets only the first dispose call release native resources.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Allocates nothing; used by the factory, which then assigns the handle.
     */
    protected CoreUtilityNetwork() {
    }

    /**
     * Returns null for a zero handle; otherwise the new wrapper owns the handle and frees it on
     * dispose.
     */
    public static CoreUtilityNetwork createCoreUtilityNetworkFromHandle(long handle) {
        CoreUtilityNetwork instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNetwork();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Creates a native network for the URI; the string goes to native code unchanged.
     */
    public CoreUtilityNetwork(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    /**
     * A null map is sent as handle 0.
     */
    public CoreUtilityNetwork(String uri, CoreMap map) {
        mHandle = nativeCreateWithUriMap(uri, (map != null ? map.getHandle() : 0));
    }

    /**
     * Returns a task wrapper for the native query; a null extent becomes handle 0, but a null type
     * throws NullPointerException before any native call.
     */
    public CoreTask getAssociationsWithEnvelopeAndAssociationType(CoreEnvelope extent, CoreUtilityAssociationType type) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAssociationsWithEnvelopeAndAssociationType(getHandle(), (extent != null ? extent.getHandle() : 0), type.getValue()));
    }

    /**
     * Extent-only variant; a null extent is sent as 0.
     */
    public CoreTask getAssociationsWithEnvelope(CoreEnvelope extent) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAssociationsWithEnvelope(getHandle(), (extent != null ? extent.getHandle() : 0)));
    }

    /**
     * Element-based query filtered by type; a null element becomes 0, and a null type throws
     * NullPointerException.
     */
    public CoreTask getAssociationsWithAssociationType(CoreUtilityElement element, CoreUtilityAssociationType type) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAssociationsWithAssociationType(getHandle(), (element != null ? element.getHandle() : 0), type.getValue()));
    }

    public CoreTask getAssociations(CoreUtilityElement element) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAssociations(getHandle(), (element != null ? element.getHandle() : 0)));
    }

    /**
     * Starts the native add and returns its task; the association is passed by handle, or 0 when
     * null.
     */
    public CoreTask addAssociationAsync(CoreUtilityAssociation association) {
        return CoreTask.createCoreTaskFromHandle(nativeAddAssociationAsync(getHandle(), (association != null ? association.getHandle() : 0)));
    }

    /**
     * Checks a proposed association without building one; the type is sent as its integer code,
     * and null elements become 0.
     */
    public CoreTask canAddAssociationTypeAndElements(CoreUtilityAssociationType associationType, CoreUtilityElement fromElement, CoreUtilityElement toElement) {
        return CoreTask.createCoreTaskFromHandle(nativeCanAddAssociationTypeAndElements(getHandle(), associationType.getValue(), (fromElement != null ? fromElement.getHandle() : 0), (toElement != null ? toElement.getHandle() : 0)));
    }

    public CoreTask canAddAssociation(CoreUtilityAssociation association) {
        return CoreTask.createCoreTaskFromHandle(nativeCanAddAssociation(getHandle(), (association != null ? association.getHandle() : 0)));
    }

    /**
     * Synchronous native check, unlike the task-returning association calls.
     */
    public boolean canDeleteAssociations() {
        return nativeCanDeleteAssociations(getHandle());
    }

    /**
     * Builds an element wrapper from a feature and a terminal; each null argument is sent as 0,
     * and native code decides the outcome.
     */
    public CoreUtilityElement createElementWithArcGISFeatureAndTerminal(CoreArcGISFeature arcGISFeature, CoreUtilityTerminal terminal) {
        return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithArcGISFeatureAndTerminal(getHandle(), (arcGISFeature != null ? arcGISFeature.getHandle() : 0), (terminal != null ? terminal.getHandle() : 0)));
    }

    public CoreUtilityElement createElementWithArcGISFeature(CoreArcGISFeature arcGISFeature) {
        return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithArcGISFeature(getHandle(), (arcGISFeature != null ? arcGISFeature.getHandle() : 0)));
    }

    /**
     * Builds an element from an asset type, a global id and a terminal, all passed as handles.
     */
    public CoreUtilityElement createElementWithAssetTypeAndTerminal(CoreUtilityAssetType assetType, CoreGUID globalId, CoreUtilityTerminal terminal) {
        return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithAssetTypeAndTerminal(getHandle(), (assetType != null ? assetType.getHandle() : 0), (globalId != null ? globalId.getHandle() : 0), (terminal != null ? terminal.getHandle() : 0)));
    }

    public CoreUtilityElement createElementWithAssetType(CoreUtilityAssetType assetType, CoreGUID globalId) {
        return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithAssetType(getHandle(), (assetType != null ? assetType.getHandle() : 0), (globalId != null ? globalId.getHandle() : 0)));
    }

    /**
     * Returns a task for deleting one association; deleteAssociationsAsync takes a vector of them.
     */
    public CoreTask deleteAssociationAsync(CoreUtilityAssociation association) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteAssociationAsync(getHandle(), (association != null ? association.getHandle() : 0)));
    }

    public CoreTask deleteAssociationsAsync(CoreVector associations) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteAssociationsAsync(getHandle(), (associations != null ? associations.getHandle() : 0)));
    }

    /**
     * Each call wraps the definition handle that native code returns in a new wrapper.
     */
    public CoreUtilityNetworkDefinition getDefinition() {
        return CoreUtilityNetworkDefinition.createCoreUtilityNetworkDefinitionFromHandle(nativeGetDefinition(getHandle()));
    }

    /**
     * Wraps the returned table handle through CoreArcGISFeatureTable.createFromHandle on each
     * call.
     */
    public CoreArcGISFeatureTable getDirtyAreaTable() {
        return CoreArcGISFeatureTable.createFromHandle(nativeGetDirtyAreaTable(getHandle()));
    }

    /**
     * Takes a vector of elements by handle, or 0 when null, and returns the native lookup as a
     * task.
     */
    public CoreTask getFeaturesForElements(CoreVector elements) {
        return CoreTask.createCoreTaskFromHandle(nativeGetFeaturesForElements(getHandle(), (elements != null ? elements.getHandle() : 0)));
    }

    public CoreGeodatabase getGeodatabase() {
        return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetGeodatabase(getHandle()));
    }

    /**
     * Decoded as UTF-8; null bytes give null.
     */
    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreServiceGeodatabase getServiceGeodatabase() {
        return CoreServiceGeodatabase.createCoreServiceGeodatabaseFromHandle(nativeGetServiceGeodatabase(getHandle()));
    }

    /**
     * Unlike getLoadStatus, this returns a task for the native state request.
     */
    public CoreTask getStateAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeGetStateAsync(getHandle()));
    }

    /**
     * The network's URI, decoded from native UTF-8 bytes; null bytes give null.
     */
    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Null parameters are sent as 0; the query result arrives through the returned task.
     */
    public CoreTask queryNamedTraceConfigurations(CoreUtilityNamedTraceConfigurationQueryParameters queryParameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryNamedTraceConfigurations(getHandle(), (queryParameters != null ? queryParameters.getHandle() : 0)));
    }

    /**
     * Runs a native trace with the given parameters and returns its task.
     */
    public CoreTask trace(CoreUtilityTraceParameters traceParameters) {
        return CoreTask.createCoreTaskFromHandle(nativeTrace(getHandle(), (traceParameters != null ? traceParameters.getHandle() : 0)));
    }

    /**
     * Returns a job wrapper rather than a task; a null execution type throws NullPointerException
     * before native code runs.
     */
    public CoreUtilityNetworkValidationJob validateNetworkTopologyWithExecutionType(CoreEnvelope extent, CoreGeoprocessingExecutionType executionType) {
        return CoreUtilityNetworkValidationJob.createCoreUtilityNetworkValidationJobFromHandle(nativeValidateNetworkTopologyWithExecutionType(getHandle(), (extent != null ? extent.getHandle() : 0), executionType.getValue()));
    }

    /**
     * Cached instance id; volatile, so a value set by one thread is seen by others.
     */
    private volatile Long mInstanceId;

    /**
     * The first call asks native code and stores the id; two threads calling at once may both
     * reach native code, and the later write wins.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    /**
     * Native registration handle for the done-loading callback; zero when none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so registering does not keep the listener alive; once the listener is
     * collected, notifications are dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one listener of this kind is active;
     * passing null leaves none registered.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The shared helper is made once and reused by every callback kind.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Unregisters natively while the network handle is still valid, then clears the stored handle
     * and listener.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyUtilityNetworkDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Wraps the native error handle with CoreError.createCoreErrorFromHandle and passes it on;
     * nothing happens if no listener is set or the listener was collected.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    /**
     * Registration handle for load-status notifications; zero when unregistered.
     */
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Replaces any existing load-status listener, following the same steps as
     * setDoneLoadingCallback.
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
            nativeDestroyUtilityNetworkLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the integer status with CoreLoadStatus.fromValue before calling the listener;
     * without a listener, no conversion happens.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    /**
     * Registration handle for request-required notifications; zero when unregistered.
     */
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Replaces any existing request listener and reuses the shared helper.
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
            nativeDestroyUtilityNetworkRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the raw request handle through CoreRequest.createFromHandle only when a live listener
     * exists.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Forwards to native code; the resulting state is read through getLoadStatus and getLoadError.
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

    /**
     * Each call wraps the native error handle anew.
     */
    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Unregisters all three callback kinds; each step does nothing when its handle is zero.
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

    /**
     * Order matters: callbacks are unregistered with the still-valid handle, then the helper they
     * referenced is destroyed, then the network itself, and finally the handle is zeroed.
     */
    public void dispose() {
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

    /**
     * Finalization runs the same one-time dispose path, then super.finalize, even if dispose
     * throws.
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
    private static native long nativeCreateWithUri(String uri);
    private static native long nativeCreateWithUriMap(String uri, long map);
    private static native long nativeGetAssociationsWithEnvelopeAndAssociationType(long handle, long extent, int type);
    private static native long nativeGetAssociationsWithEnvelope(long handle, long extent);
    private static native long nativeGetAssociationsWithAssociationType(long handle, long element, int type);
    private static native long nativeGetAssociations(long handle, long element);
    private static native long nativeAddAssociationAsync(long handle, long association);
    private static native long nativeCanAddAssociationTypeAndElements(long handle, int associationType, long fromElement, long toElement);
    private static native long nativeCanAddAssociation(long handle, long association);
    private static native boolean nativeCanDeleteAssociations(long handle);
    private static native long nativeCreateElementWithArcGISFeatureAndTerminal(long handle, long arcGISFeature, long terminal);
    private static native long nativeCreateElementWithArcGISFeature(long handle, long arcGISFeature);
    private static native long nativeCreateElementWithAssetTypeAndTerminal(long handle, long assetType, long globalId, long terminal);
    private static native long nativeCreateElementWithAssetType(long handle, long assetType, long globalId);
    private static native long nativeDeleteAssociationAsync(long handle, long association);
    private static native long nativeDeleteAssociationsAsync(long handle, long associations);
    private static native long nativeGetDefinition(long handle);
    private static native long nativeGetDirtyAreaTable(long handle);
    private static native long nativeGetFeaturesForElements(long handle, long elements);
    private static native long nativeGetGeodatabase(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetServiceGeodatabase(long handle);
    private static native long nativeGetStateAsync(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeQueryNamedTraceConfigurations(long handle, long queryParameters);
    private static native long nativeTrace(long handle, long traceParameters);
    private static native long nativeValidateNetworkTopologyWithExecutionType(long handle, long extent, int executionType);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyUtilityNetworkDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyUtilityNetworkLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyUtilityNetworkRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
