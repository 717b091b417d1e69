package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native asynchronous operation. When it completes, the completed callback is called;
 * then getResult holds the result element or getError the error. cancel asks the core to stop it.
 */
public class CoreTask implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeGetResult(long handle);
	private static native long nativeGetError(long handle);
	private static native boolean nativeIsDone(long handle);
	private static native void nativeCancel(long handle);
	private static native long nativeSetCompletedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyTaskCompletedCallback(long handle, long callbackHandle);

	/**
	 * Leaves the handle at 0. createCoreTaskFromHandle fills it in afterwards.
	 */
	public CoreTask() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreTask createCoreTaskFromHandle(long handle) {
		CoreTask ret = null;
		if (handle != 0) {
			ret = new CoreTask();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public long getHandle() {
		return mHandle;
	}

	private long mCompletedCallbackHandle;
	private CoreCompletedCallbackListener mCompletedCallbackListener;

	public CoreElement getResult() {
		return CoreElement.createCoreElementFromHandle(nativeGetResult(getHandle()));
	}

	public CoreError getError() {
		return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
	}

	public boolean isDone() {
		return nativeIsDone(getHandle());
	}

	public void cancel() {
		nativeCancel(getHandle());
	}

	/**
	 * The listener is held strongly until the task completes or the task is disposed, so a waiting
	 * caller does not need to keep it alive.
	 */
	public void setCompletedCallback(CoreCompletedCallbackListener listener) {
		disposeCompletedCallback();
		if (listener != null) {
			mCompletedCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mCompletedCallbackHandle = nativeSetCompletedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeCompletedCallback() {
		if (mCompletedCallbackHandle != 0) {
			nativeDestroyTaskCompletedCallback(getHandle(), mCompletedCallbackHandle);
			mCompletedCallbackHandle = 0;
			mCompletedCallbackListener = null;
		}
	}

	/**
	 * Called from native code once the task has completed.
	 */
	public void onCompleted() {
		CoreCompletedCallbackListener listener = mCompletedCallbackListener;
		if (listener != null) {
			listener.completed();
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			disposeCompletedCallback();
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
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTask.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
