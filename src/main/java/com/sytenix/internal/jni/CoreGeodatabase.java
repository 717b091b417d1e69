/*
 * Wraps one native geodatabase handle held in mHandle, and each instance method passes that handle
 * to a matching static native function. Each method turns the result into a wrapper object, an
 * enum or a UTF-8 string, and table lookups such as getGeodatabaseFeatureTable yield null when
 * native code returns a zero handle. Four kinds of native callback can be registered, each with
 * its listener behind a WeakReference, and all of them share one helper built lazily from this
 * object. dispose, reached through close or finalize, runs at most once: it unregisters callbacks,
 * destroys the helper, then destroys the native handle and zeroes it.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geodatabase handle.
 */
public class CoreGeodatabase implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native geodatabase handle; zero means no native object, either because none was wrapped or
     * because dispose has already destroyed it. Every forwarding method reads it through getHandle
     * without checking, so after dispose they pass zero to native code.
     */
    protected long mHandle;

    /**
     * Helper built by JniHelper from this object and passed to every native callback registration;
     * it is created on the first registration of any kind, shared by all four kinds, and destroyed
     * in dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so its teardown runs at most once, even when close is called repeatedly or
     * close and finalize both run.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at zero; the handle factory fills it in after construction.
     */
    protected CoreGeodatabase() {
    }

    /**
     * Wraps an existing native handle without calling native code, and returns null for zero. The
     * wrapper's dispose or finalize will destroy the handle, so the same handle must not be given
     * to two wrappers, or it would be destroyed twice.
     */
    public static CoreGeodatabase createCoreGeodatabaseFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeodatabase instance = new CoreGeodatabase();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates the native geodatabase from the path synchronously; createAsync does the same work
     * but returns a task instead of an instance.
     */
    public CoreGeodatabase(String path) {
        mHandle = nativeCreateWithPath(path);
    }

    /**
     * Static, so no existing handle is needed; the native call returns a task handle that is
     * wrapped as a CoreTask.
     */
    public static CoreTask createAsync(String path) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateAsync(path));
    }

    public void beginTransaction() {
        nativeBeginTransaction(getHandle());
    }

    public void commitTransaction() {
        nativeCommitTransaction(getHandle());
    }

    /**
     * A null description is sent to native code as handle zero rather than rejected here;
     * createTableAsync maps a null table description the same way.
     */
    public CoreTask createDomainAsync(CoreDomainDescription domainDescription) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDomainAsync(getHandle(), (domainDescription != null ? domainDescription.getHandle() : 0)));
    }

    public CoreTask createTableAsync(CoreTableDescription tableDescription) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateTableAsync(getHandle(), (tableDescription != null ? tableDescription.getHandle() : 0)));
    }

    public CoreTask deleteDomainAsync(String domainName) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteDomainAsync(getHandle(), domainName));
    }

    public CoreTask deleteTableAsync(String tableName) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteTableAsync(getHandle(), tableName));
    }

    public CoreArrayObservable getDomains() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetDomains(getHandle()));
    }

    public CoreGeometry getGenerateGeodatabaseGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGenerateGeodatabaseGeometry(getHandle()));
    }

    /**
     * Annotation, dimension and feature table lookups share one factory, so each returns a
     * CoreGeodatabaseFeatureTable, or null when native code returns a zero handle.
     */
    public CoreGeodatabaseFeatureTable getGeodatabaseAnnotationTable(String tableName) {
        return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseAnnotationTable(getHandle(), tableName));
    }

    public CoreGeodatabaseFeatureTable getGeodatabaseAnnotationTableByServiceLayerId(long serviceLayerId) {
        return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseAnnotationTableByServiceLayerId(getHandle(), serviceLayerId));
    }

    public CoreArray getGeodatabaseAnnotationTables() {
        return CoreArray.createFromHandle(nativeGetGeodatabaseAnnotationTables(getHandle()));
    }

    public CoreGeodatabaseFeatureTable getGeodatabaseDimensionTable(String tableName) {
        return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseDimensionTable(getHandle(), tableName));
    }

    public CoreGeodatabaseFeatureTable getGeodatabaseDimensionTableByServiceLayerId(long serviceLayerId) {
        return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseDimensionTableByServiceLayerId(getHandle(), serviceLayerId));
    }

    public CoreArray getGeodatabaseDimensionTables() {
        return CoreArray.createFromHandle(nativeGetGeodatabaseDimensionTables(getHandle()));
    }

    public CoreGeodatabaseFeatureTable getGeodatabaseFeatureTable(String tableName) {
        return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseFeatureTable(getHandle(), tableName));
    }

    public CoreGeodatabaseFeatureTable getGeodatabaseFeatureTableByServiceLayerId(long serviceLayerId) {
        return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseFeatureTableByServiceLayerId(getHandle(), serviceLayerId));
    }

    public CoreArray getGeodatabaseFeatureTables() {
        return CoreArray.createFromHandle(nativeGetGeodatabaseFeatureTables(getHandle()));
    }

    public CoreUtilityNetwork getUtilityNetwork(String utilityNetworkName) {
        return CoreUtilityNetwork.createCoreUtilityNetworkFromHandle(nativeGetUtilityNetwork(getHandle(), utilityNetworkName));
    }

    public boolean hasLocalEdits() {
        return nativeHasLocalEdits(getHandle());
    }

    public boolean getInTransaction() {
        return nativeGetInTransaction(getHandle());
    }

    public boolean isSyncEnabled() {
        return nativeGetSyncEnabled(getHandle());
    }

    public long getMinServerGeneration() {
        return nativeGetMinServerGeneration(getHandle());
    }

    /**
     * Native code returns the path as UTF-8 bytes, which are decoded here; a null array yields
     * null rather than an empty string.
     */
    public String getPath() {
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void rollbackTransaction() {
        nativeRollbackTransaction(getHandle());
    }

    /**
     * Same UTF-8 decoding and null handling as getPath.
     */
    public String getServiceURL() {
        byte[] bytes = nativeGetServiceURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreGUID getSyncId() {
        return CoreGUID.createCoreGUIDFromHandle(nativeGetSyncId(getHandle()));
    }

    /**
     * Converts the native integer code with CoreSyncModel.fromValue.
     */
    public CoreSyncModel getSyncModel() {
        return CoreSyncModel.fromValue(nativeGetSyncModel(getHandle()));
    }

    public CoreArray getUtilityNetworks() {
        return CoreArray.createFromHandle(nativeGetUtilityNetworks(getHandle()));
    }

    /**
     * Cached instance id; volatile so a value written by one thread is visible to others without
     * locking.
     */
    private volatile Long mInstanceId;

    /**
     * Fetches the id from native code on first use and caches it, so later calls, including calls
     * made after dispose, return the cached value without touching the handle.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    /**
     * Native registration token for the transaction-status callback; zero means none is
     * registered, which is what the dispose method below tests.
     */
    private long mTransactionStatusChangedCallbackHandle;
    /**
     * Held weakly, so the caller must keep its own strong reference to the listener, or
     * notifications stop silently once it is collected.
     */
    private WeakReference<CoreTransactionStatusChangedCallbackListener> mTransactionStatusChangedCallbackListener;

    /**
     * Replaces any existing registration by destroying the old native callback first, so at most
     * one is active. Passing null only unregisters. The done-loading, load-status and
     * request-required setters below follow the same steps.
     */
    public void setTransactionStatusChangedCallback(CoreTransactionStatusChangedCallbackListener listener) {
        disposeTransactionStatusChangedCallback();
        if (listener != null) {
            mTransactionStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTransactionStatusChangedCallbackHandle = nativeSetTransactionStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Tears down the native registration while mHandle is still valid, then clears both token and
     * listener so a second call does nothing.
     */
    private void disposeTransactionStatusChangedCallback() {
        if (mTransactionStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseTransactionStatusChangedCallback(getHandle(), mTransactionStatusChangedCallbackHandle);
            mTransactionStatusChangedCallbackHandle = 0;
            mTransactionStatusChangedCallbackListener = null;
        }
    }

    /**
     * Forwards to the listener only if one is set and the weak reference still holds it; otherwise
     * the notification is dropped.
     */
    public void onTransactionStatusChanged(boolean inTransaction) {
        CoreTransactionStatusChangedCallbackListener listener = mTransactionStatusChangedCallbackListener != null ? mTransactionStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.transactionStatusChanged(inTransaction);
        }
    }

    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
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

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyGeodatabaseDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * The error arrives as a handle and is wrapped by CoreError's factory before it reaches the
     * listener.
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
            nativeDestroyGeodatabaseLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the integer status with CoreLoadStatus.fromValue before forwarding.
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
            nativeDestroyGeodatabaseRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle with CoreRequest.createFromHandle before forwarding.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Unregisters all four kinds. dispose calls it before the helper and the geodatabase handle
     * are destroyed, because each unregister call still needs a valid getHandle.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
        disposeTransactionStatusChangedCallback();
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

    /**
     * Maps the native integer to CoreLoadStatus.
     */
    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Lets the wrapper be used in try-with-resources; it does exactly what dispose does.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * compareAndSet lets only the first call proceed; if mHandle is already zero then, the flag is
     * still set and nothing is freed. The order matters: callbacks are unregistered while the
     * handle is valid, then the helper is destroyed, then the native object, and mHandle is zeroed
     * last.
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
     * Fallback for wrappers that were never closed; because dispose runs once, a finalize after
     * close frees nothing more.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public and static, so it can destroy a raw handle without a wrapper instance.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithPath(String path);
    private static native long nativeCreateAsync(String path);
    private static native void nativeBeginTransaction(long handle);
    private static native void nativeCommitTransaction(long handle);
    private static native long nativeCreateDomainAsync(long handle, long domainDescription);
    private static native long nativeCreateTableAsync(long handle, long tableDescription);
    private static native long nativeDeleteDomainAsync(long handle, String domainName);
    private static native long nativeDeleteTableAsync(long handle, String tableName);
    private static native long nativeGetDomains(long handle);
    private static native long nativeGetGenerateGeodatabaseGeometry(long handle);
    private static native long nativeGetGeodatabaseAnnotationTable(long handle, String tableName);
    private static native long nativeGetGeodatabaseAnnotationTableByServiceLayerId(long handle, long serviceLayerId);
    private static native long nativeGetGeodatabaseAnnotationTables(long handle);
    private static native long nativeGetGeodatabaseDimensionTable(long handle, String tableName);
    private static native long nativeGetGeodatabaseDimensionTableByServiceLayerId(long handle, long serviceLayerId);
    private static native long nativeGetGeodatabaseDimensionTables(long handle);
    private static native long nativeGetGeodatabaseFeatureTable(long handle, String tableName);
    private static native long nativeGetGeodatabaseFeatureTableByServiceLayerId(long handle, long serviceLayerId);
    private static native long nativeGetGeodatabaseFeatureTables(long handle);
    private static native long nativeGetUtilityNetwork(long handle, String utilityNetworkName);
    private static native boolean nativeHasLocalEdits(long handle);
    private static native boolean nativeGetInTransaction(long handle);
    private static native boolean nativeGetSyncEnabled(long handle);
    private static native long nativeGetMinServerGeneration(long handle);
    private static native byte[] nativeGetPath(long handle);
    private static native void nativeRollbackTransaction(long handle);
    private static native byte[] nativeGetServiceURL(long handle);
    private static native long nativeGetSyncId(long handle);
    private static native int nativeGetSyncModel(long handle);
    private static native long nativeGetUtilityNetworks(long handle);
    private static native long nativeGetInstanceId(long handle);
    /**
     * Returns the token stored in mTransactionStatusChangedCallbackHandle, which is later passed
     * back to the matching destroy function.
     */
    private static native long nativeSetTransactionStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseTransactionStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
