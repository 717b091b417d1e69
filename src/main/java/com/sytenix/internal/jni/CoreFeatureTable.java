/*
 * Wraps a native feature table handle: it reads schema and state, starts add, update, delete and
 * query operations whose outcome comes back as task wrappers, drives loading, and manages popup
 * settings. createFromHandle chooses the wrapper subclass from the native table type. The three
 * callback kinds share one weak global reference helper that wraps this table and is created on
 * the first registration. Each registration keeps its listener weakly and stores its native
 * registration handle so it can be removed. dispose tears down in a fixed order: callbacks, then
 * the helper, then the native handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature table handle; createFromHandle wraps it in the class of its table type.
 */
public class CoreFeatureTable implements Closeable, CoreInstanceId, CoreLoadable, CorePopupSource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native table handle; zero means there is none or it has been destroyed. Every native call
     * reads it through getHandle().
     */
    protected long mHandle;

    /**
     * Created lazily by the first callback registration and shared by all three callback kinds. It
     * stays zero until then and is reset to zero only in dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the native handle is destroyed at most once, even when close, dispose and
     * finalize race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureTable() {
    }

    /**
     * Wraps the handle as a plain CoreFeatureTable whatever its native type. A zero handle yields
     * null, and createFromHandle uses this as its fallback.
     */
    public static CoreFeatureTable createCoreFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureTable instance = new CoreFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Asks the native side for the table type code and returns the matching subclass wrapper. For
     * example, code 1 maps to SERVICEFEATURETABLE and yields a CoreServiceFeatureTable.
     * FEATURETABLE, SHAPEFILEFEATURETABLE and UNKNOWN fall to the plain wrapper, and a code
     * outside the enum throws UnsupportedOperationException from fromValue.
     */
    public static CoreFeatureTable createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreFeatureTableType.fromValue(CoreFeatureTable.nativeGetObjectType(handle))) {
            case SERVICEFEATURETABLE:
                return CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(handle);
            case GEODATABASEFEATURETABLE:
                return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(handle);
            case FEATURECOLLECTIONTABLE:
                return CoreFeatureCollectionTable.createCoreFeatureCollectionTableFromHandle(handle);
            case GEOPACKAGEFEATURETABLE:
                return CoreGeoPackageFeatureTable.createCoreGeoPackageFeatureTableFromHandle(handle);
            case WFSFEATURETABLE:
                return CoreWFSFeatureTable.createCoreWFSFeatureTableFromHandle(handle);
            case OGCFEATURECOLLECTIONTABLE:
                return CoreOGCFeatureCollectionTable.createCoreOGCFeatureCollectionTableFromHandle(handle);
            default:
                return createCoreFeatureTableFromHandle(handle);
        }
    }

    /**
     * A null feature is sent to the native side as handle 0. The outcome is reached through the
     * returned task wrapper rather than a return value, as with the other edit and query methods
     * here.
     */
    public CoreTask addFeature(CoreFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeAddFeature(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    /**
     * The whole vector goes to the native side in one call instead of one call per feature; a null
     * vector becomes handle 0.
     */
    public CoreTask addFeatures(CoreVector features) {
        return CoreTask.createCoreTaskFromHandle(nativeAddFeatures(getHandle(), (features != null ? features.getHandle() : 0)));
    }

    public boolean canAdd() {
        return nativeCanAdd(getHandle());
    }

    /**
     * Answers for one given feature, unlike canAdd, which asks only about the table. A null
     * feature is sent as handle 0.
     */
    public boolean canDelete(CoreFeature feature) {
        return nativeCanDelete(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public boolean canEditGeometry() {
        return nativeCanEditGeometry(getHandle());
    }

    public boolean canUpdate(CoreFeature feature) {
        return nativeCanUpdate(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    /**
     * CoreFeature.createFromHandle picks the feature wrapper from the returned handle instead of
     * always building a plain CoreFeature.
     */
    public CoreFeature createFeature() {
        return CoreFeature.createFromHandle(nativeCreateFeature(getHandle()));
    }

    /**
     * Either argument may be null and is then passed as handle 0.
     */
    public CoreFeature createFeatureWithAttributes(CoreDictionary attributes, CoreGeometry geometry) {
        return CoreFeature.createFromHandle(nativeCreateFeatureWithAttributes(getHandle(), (attributes != null ? attributes.getHandle() : 0), (geometry != null ? geometry.getHandle() : 0)));
    }

    public CoreTask deleteFeature(CoreFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteFeature(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    public CoreTask deleteFeatures(CoreVector features) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteFeatures(getHandle(), (features != null ? features.getHandle() : 0)));
    }

    /**
     * Decodes the native UTF-8 bytes; a null array gives a null name rather than an empty string.
     */
    public String getDisplayName() {
        byte[] bytes = nativeGetDisplayName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The setter hands over the Java String directly, while the getter decodes bytes, so the two
     * directions use different conversions.
     */
    public void setDisplayName(String value) {
        nativeSetDisplayName(getHandle(), value);
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    /**
     * A native geometry code with no CoreGeometryType constant throws
     * UnsupportedOperationException.
     */
    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    /**
     * Looks up one field by name on the native side instead of scanning the array from
     * getFields().
     */
    public CoreField getField(String fieldName) {
        return CoreField.createCoreFieldFromHandle(nativeGetField(getHandle(), fieldName));
    }

    public boolean getHasGeometry() {
        return nativeGetHasGeometry(getHandle());
    }

    public boolean getHasM() {
        return nativeGetHasM(getHandle());
    }

    public boolean getHasZ() {
        return nativeGetHasZ(getHandle());
    }

    public boolean isEditable() {
        return nativeIsEditable(getHandle());
    }

    public CoreLayer getLayer() {
        return CoreLayer.createFromHandle(nativeGetLayer(getHandle()));
    }

    /**
     * Returns the native count directly and synchronously, unlike queryFeatureCount, which returns
     * a task.
     */
    public long getNumberOfFeatures() {
        return nativeGetNumberOfFeatures(getHandle());
    }

    /**
     * Reads the same native type code that createFromHandle dispatches on, so it agrees with the
     * wrapper class chosen there for the same handle.
     */
    public CoreFeatureTableType getObjectType() {
        return CoreFeatureTableType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Null parameters are sent as handle 0.
     */
    public CoreTask queryExtent(CoreQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryExtent(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask queryFeatureCount(CoreQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryFeatureCount(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask queryFeatures(CoreQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryFeatures(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask queryStatistics(CoreStatisticsQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryStatistics(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    /**
     * Decoded from UTF-8 like getDisplayName; a null array gives null.
     */
    public String getTableName() {
        byte[] bytes = nativeGetTableName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreTask updateFeature(CoreFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateFeature(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    public CoreTask updateFeatures(CoreVector features) {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateFeatures(getHandle(), (features != null ? features.getHandle() : 0)));
    }

    /**
     * Native registration handle for the done-loading callback; zero means none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so the table does not keep the listener alive. The caller must keep its own
     * reference, or callbacks are dropped silently once the listener is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any earlier registration first, so at most one done-loading callback exists; passing
     * null only clears it. The helper wrapping this table is created on first need and reused by
     * the other callback kinds.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Calls the native side with getHandle(), so it must run while the table handle is still
     * valid. It is a no-op when nothing is registered.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyFeatureTableDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Forwards to the listener only while its weak reference still resolves. The error handle is
     * wrapped as a CoreError before being passed on.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    /**
     * Registration handle for the load-status callback, kept separately from the other two kinds.
     */
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Same replace-then-register sequence as setDoneLoadingCallback, but it stores its own
     * registration handle and listener.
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
            nativeDestroyFeatureTableLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the status with CoreLoadStatus.fromValue, which throws for an unknown code. An
     * absent or collected listener means the call is ignored.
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
     * Same replace-then-register sequence. Clearing with null leaves the shared helper in place
     * until dispose.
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
            nativeDestroyFeatureTableRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle with CoreRequest.createFromHandle, then hands it to the listener if
     * it is still reachable.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Each step is a no-op when its registration handle is zero, so this is harmless when no
     * callbacks were set.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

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
     * Volatile, so an id cached by one thread is visible to others; null means it has not been
     * fetched yet.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call fetches the id from the native side, and later calls return the cached
        // value. Threads racing on the first call may each fetch it, and the last write remains.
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
     * Only the first call does work, and only if a handle exists. The callbacks are removed first
     * because their native removal uses getHandle(). The helper is destroyed after the
     * registrations that used it are gone. The handle is zeroed last so getHandle() reports 0
     * afterwards.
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

    @Override
    protected void finalize() throws Throwable {
        // Falls back to dispose when the table was never closed; super.finalize runs even if
        // dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeAddFeature(long handle, long feature);
    private static native long nativeAddFeatures(long handle, long features);
    private static native boolean nativeCanAdd(long handle);
    private static native boolean nativeCanDelete(long handle, long feature);
    private static native boolean nativeCanEditGeometry(long handle);
    private static native boolean nativeCanUpdate(long handle, long feature);
    private static native long nativeCreateFeature(long handle);
    private static native long nativeCreateFeatureWithAttributes(long handle, long attributes, long geometry);
    private static native long nativeDeleteFeature(long handle, long feature);
    private static native long nativeDeleteFeatures(long handle, long features);
    private static native byte[] nativeGetDisplayName(long handle);
    private static native void nativeSetDisplayName(long handle, String value);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetFields(long handle);
    private static native int nativeGetGeometryType(long handle);
    private static native long nativeGetField(long handle, String fieldName);
    private static native boolean nativeGetHasGeometry(long handle);
    private static native boolean nativeGetHasM(long handle);
    private static native boolean nativeGetHasZ(long handle);
    private static native boolean nativeIsEditable(long handle);
    private static native long nativeGetLayer(long handle);
    private static native long nativeGetNumberOfFeatures(long handle);
    /**
     * Package-private rather than private, unlike the other natives, so other code in this package
     * can read a table type code.
     */
    static native int nativeGetObjectType(long handle);
    private static native long nativeQueryExtent(long handle, long parameters);
    private static native long nativeQueryFeatureCount(long handle, long parameters);
    private static native long nativeQueryFeatures(long handle, long parameters);
    private static native long nativeQueryStatistics(long handle, long parameters);
    private static native long nativeGetSpatialReference(long handle);
    private static native byte[] nativeGetTableName(long handle);
    private static native long nativeUpdateFeature(long handle, long feature);
    private static native long nativeUpdateFeatures(long handle, long features);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyFeatureTableDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyFeatureTableLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyFeatureTableRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetInstanceId(long handle);

    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
    }

    /**
     * A null definition is sent as handle 0.
     */
    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
    }

    public boolean isPopupEnabled() {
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
