/*
 * Wraps a native job handle. It reads the job's status, progress, error and server job id, starts
 * or pauses the job, and launches asynchronous cancel and status-check tasks that come back as
 * CoreTask wrappers. The job round-trips through JSON, and its instance id is read once and then
 * cached. Each of the four events takes one weakly held listener, and all registrations share a
 * single weak global reference helper for this wrapper. disposeInner runs at most once and removes
 * the four registrations, then the helper, then the native job.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native long-running job (export, sync, geoprocessing, offline map, ...). Subclasses add
 * the typed result; createFromHandle picks the subclass from the job type. Progress, status, done
 * and message events are reported to the registered callbacks.
 */
public class CoreJob implements Closeable, CoreJSONSerializable, CoreInstanceId {

	static {
		// Runs the environment initializer before any native method of this class can be used.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Lets disposeInner do its work at most once across close, dispose and finalize.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	/**
	 * Created by the first callback registration and shared by all four. Freed in disposeInner
	 * after the callbacks are removed.
	 */
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native int nativeGetObjectType(long handle);
	private static native long nativeFromJSON(String json);
	private static native int nativeGetStatus(long handle);
	private static native int nativeGetProgress(long handle);
	private static native long nativeGetError(long handle);
	private static native byte[] nativeGetServerJobId(long handle);
	private static native boolean nativeStart(long handle);
	private static native boolean nativePause(long handle);
	private static native long nativeCancelAsync(long handle);
	private static native long nativeCheckStatusAsync(long handle);
	private static native byte[] nativeToJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native long nativeSetProgressChangedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyJobProgressChangedCallback(long handle, long callbackHandle);
	private static native long nativeSetStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyJobStatusChangedCallback(long handle, long callbackHandle);
	private static native long nativeSetJobDoneCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyJobJobDoneCallback(long handle, long callbackHandle);
	private static native long nativeSetMessageAddedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyJobMessageAddedCallback(long handle, long callbackHandle);

	/**
	 * Leaves the handle at 0. createCoreJobFromHandle fills it in afterwards.
	 */
	public CoreJob() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreJob createCoreJobFromHandle(long handle) {
		CoreJob ret = null;
		if (handle != 0) {
			ret = new CoreJob();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Asks native code for the job type and wraps the handle in the matching subclass.
	 */
	public static CoreJob createFromHandle(long handle) {
		CoreJob result = null;
		if (handle != 0) {
			// fromValue decodes the native type code. A job type with no case below falls back to
			// a plain CoreJob wrapper.
			switch (CoreJobType.fromValue(nativeGetObjectType(handle))) {
				case ESTIMATETILECACHESIZEJOB:
					result = CoreEstimateTileCacheSizeJob.createCoreEstimateTileCacheSizeJobFromHandle(handle);
					break;
				case EXPORTTILECACHEJOB:
					result = CoreExportTileCacheJob.createCoreExportTileCacheJobFromHandle(handle);
					break;
				case GENERATEGEODATABASEJOB:
					result = CoreGenerateGeodatabaseJob.createCoreGenerateGeodatabaseJobFromHandle(handle);
					break;
				case GENERATEOFFLINEMAPJOB:
					result = CoreGenerateOfflineMapJob.createCoreGenerateOfflineMapJobFromHandle(handle);
					break;
				case GEOPROCESSINGJOB:
					result = CoreGeoprocessingJob.createCoreGeoprocessingJobFromHandle(handle);
					break;
				case SYNCGEODATABASEJOB:
					result = CoreSyncGeodatabaseJob.createCoreSyncGeodatabaseJobFromHandle(handle);
					break;
				case DOWNLOADPREPLANNEDOFFLINEMAPJOB:
					result = CoreDownloadPreplannedOfflineMapJob.createCoreDownloadPreplannedOfflineMapJobFromHandle(handle);
					break;
				case OFFLINEMAPSYNCJOB:
					result = CoreOfflineMapSyncJob.createCoreOfflineMapSyncJobFromHandle(handle);
					break;
				case EXPORTVECTORTILESJOB:
					result = CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(handle);
					break;
				default:
					result = CoreJob.createCoreJobFromHandle(handle);
					break;
			}
		}
		return result;
	}

	/**
	 * Creates a job from the JSON that toJSON wrote earlier.
	 */
	public static CoreJob fromJSON(String json) {
		// nativeFromJSON yields a handle, which createFromHandle dispatches by type; a 0 handle
		// gives null.
		return CoreJob.createFromHandle(nativeFromJSON(json));
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Each callback keeps a native registration token (0 when none) and a weakly held listener. If
	 * that listener has been collected, its events are dropped.
	 */
	private long mProgressChangedCallbackHandle;
	private WeakReference<CoreProgressChangedCallbackListener> mProgressChangedCallbackListener;
	private long mStatusChangedCallbackHandle;
	private WeakReference<CoreJobStatusChangedCallbackListener> mStatusChangedCallbackListener;
	private long mJobDoneCallbackHandle;
	private WeakReference<CoreJobDoneCallbackListener> mJobDoneCallbackListener;
	private long mMessageAddedCallbackHandle;
	private WeakReference<CoreMessageAddedCallbackListener> mMessageAddedCallbackListener;

	/**
	 * Returns the same type code that createFromHandle dispatches on.
	 */
	public CoreJobType getObjectType() {
		return CoreJobType.fromValue(nativeGetObjectType(getHandle()));
	}

	public CoreJobStatus getStatus() {
		return CoreJobStatus.fromValue(nativeGetStatus(getHandle()));
	}

	public int getProgress() {
		return nativeGetProgress(getHandle());
	}

	public CoreError getError() {
		return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
	}

	public String getServerJobId() {
		byte[] bytes = nativeGetServerJobId(getHandle());
		// A null byte array from native code maps to null, not to an empty string.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * Starts the job; returns false if it could not be started, e.g. when it already runs.
	 */
	public boolean start() {
		return nativeStart(getHandle());
	}

	public boolean pause() {
		// Returns the boolean that native code reports, as start does.
		return nativePause(getHandle());
	}

	public CoreTask cancelAsync() {
		// Wraps the task handle that native code returns as a CoreTask; checkStatusAsync does the
		// same.
		return CoreTask.createCoreTaskFromHandle(nativeCancelAsync(getHandle()));
	}

	public CoreTask checkStatusAsync() {
		return CoreTask.createCoreTaskFromHandle(nativeCheckStatusAsync(getHandle()));
	}

	@Override
	public String toJSON() {
		byte[] bytes = nativeToJSON(getHandle());
		// A null byte array maps to a null String.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	@Override
	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	@Override
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	/**
	 * Cached id, null until getInstanceId first reads it. volatile makes a stored value visible to
	 * other threads.
	 */
	private volatile Long mInstanceId;

	@Override
	public Long getInstanceId() {
		// Two threads can both see null here and both ask native code; each stores what it gets.
		// For example, if native returns 42, the first call stores 42 and every later call returns
		// 42 without a native call.
		if (mInstanceId == null) {
			mInstanceId = nativeGetInstanceId(getHandle());
		}
		return mInstanceId;
	}

	public void setProgressChangedCallback(CoreProgressChangedCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeProgressChangedCallback();
		if (listener != null) {
			mProgressChangedCallbackListener = new WeakReference<CoreProgressChangedCallbackListener>(listener);
			// Created once and shared with the other three callbacks.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// The returned token is kept so that disposeProgressChangedCallback can unregister it
			// later.
			mProgressChangedCallbackHandle = nativeSetProgressChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeProgressChangedCallback() {
		// No-op when nothing is registered. It uses getHandle, so it must run before the native
		// job is destroyed.
		if (mProgressChangedCallbackHandle != 0) {
			nativeDestroyJobProgressChangedCallback(getHandle(), mProgressChangedCallbackHandle);
			mProgressChangedCallbackHandle = 0;
			mProgressChangedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onProgressChanged() {
		// The listener is read at event time. If it has been collected, the event is ignored.
		CoreProgressChangedCallbackListener listener = mProgressChangedCallbackListener != null ? mProgressChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.progressChanged();
		}
	}

	public void setStatusChangedCallback(CoreJobStatusChangedCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeStatusChangedCallback();
		if (listener != null) {
			mStatusChangedCallbackListener = new WeakReference<CoreJobStatusChangedCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeStatusChangedCallback() {
		if (mStatusChangedCallbackHandle != 0) {
			nativeDestroyJobStatusChangedCallback(getHandle(), mStatusChangedCallbackHandle);
			mStatusChangedCallbackHandle = 0;
			mStatusChangedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onStatusChanged(int status) {
		CoreJobStatusChangedCallbackListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			// The int status is decoded with CoreJobStatus.fromValue only when a listener is still
			// alive.
			listener.statusChanged(CoreJobStatus.fromValue(status));
		}
	}

	public void setJobDoneCallback(CoreJobDoneCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeJobDoneCallback();
		if (listener != null) {
			mJobDoneCallbackListener = new WeakReference<CoreJobDoneCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// The token is stored for disposeJobDoneCallback, as with the other callbacks.
			mJobDoneCallbackHandle = nativeSetJobDoneCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeJobDoneCallback() {
		if (mJobDoneCallbackHandle != 0) {
			nativeDestroyJobJobDoneCallback(getHandle(), mJobDoneCallbackHandle);
			mJobDoneCallbackHandle = 0;
			mJobDoneCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onJobDone() {
		CoreJobDoneCallbackListener listener = mJobDoneCallbackListener != null ? mJobDoneCallbackListener.get() : null;
		if (listener != null) {
			listener.jobDone();
		}
	}

	public void setMessageAddedCallback(CoreMessageAddedCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeMessageAddedCallback();
		if (listener != null) {
			mMessageAddedCallbackListener = new WeakReference<CoreMessageAddedCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mMessageAddedCallbackHandle = nativeSetMessageAddedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeMessageAddedCallback() {
		if (mMessageAddedCallbackHandle != 0) {
			nativeDestroyJobMessageAddedCallback(getHandle(), mMessageAddedCallbackHandle);
			mMessageAddedCallbackHandle = 0;
			mMessageAddedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onMessageAdded(long message) {
		CoreMessageAddedCallbackListener listener = mMessageAddedCallbackListener != null ? mMessageAddedCallbackListener.get() : null;
		// The message is wrapped before the listener check, so a wrapper always owns its handle.
		// With a live listener the wrapper passes to the listener; otherwise it is disposed at
		// once.
		CoreJobMessage messageLocal = CoreJobMessage.createCoreJobMessageFromHandle(message);
		if (listener != null) {
			listener.messageAdded(messageLocal);
		} else if (messageLocal != null) {
			messageLocal.dispose();
		}
	}

	private void disposeInner() {
		// Callbacks are removed first while mHandle is still valid, then the shared helper, then
		// the job. mHandle is reset to 0 even when it already was 0.
		if (mDisposed.compareAndSet(false, true)) {
			disposeProgressChangedCallback();
			disposeStatusChangedCallback();
			disposeJobDoneCallback();
			disposeMessageAddedCallback();
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		// Makes the job usable in try-with-resources.
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Calls disposeInner directly. An exception is printed to standard error instead of
			// being thrown, and super.finalize always runs.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreJob.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
