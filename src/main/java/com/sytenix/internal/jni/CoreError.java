package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native error: a code from CoreErrorType, a message, an additional message, an optional
 * nested error that caused it, and, when the failure came from client code, the client's own
 * throwable.
 */
public class CoreError implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native int nativeGetCode(long handle);
	private static native byte[] nativeGetMessage(long handle);
	private static native byte[] nativeGetAdditionalMessage(long handle);
	private static native long nativeGetNestedError(long handle);
	private static native Object nativeGetUserDefinedFailure(long handle);

	/**
	 * Leaves the handle at 0. createCoreErrorFromHandle fills it in afterwards.
	 */
	public CoreError() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreError createCoreErrorFromHandle(long handle) {
		CoreError ret = null;
		if (handle != 0) {
			ret = new CoreError();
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

	public int getCode() {
		return nativeGetCode(getHandle());
	}

	public CoreErrorType getErrorType() {
		return CoreErrorType.fromValue(nativeGetCode(getHandle()));
	}

	public String getMessage() {
		byte[] bytes = nativeGetMessage(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getAdditionalMessage() {
		byte[] bytes = nativeGetAdditionalMessage(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreError getNestedError() {
		return CoreError.createCoreErrorFromHandle(nativeGetNestedError(getHandle()));
	}

	/**
	 * Returns the object that client code gave as the failure, e.g. the throwable passed with a
	 * request response, or null if the error started in the core.
	 */
	public Object getUserDefinedFailure() {
		return nativeGetUserDefinedFailure(getHandle());
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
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
			System.err.println("Error - exception thrown in finalizer of CoreError.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
