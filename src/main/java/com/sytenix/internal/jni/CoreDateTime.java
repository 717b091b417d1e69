/*
 * Wraps a native date-time that is created from, and read back as, a count of Unix milliseconds. A
 * wrapper made by fromUnixMilliseconds or by the handle factory owns its handle. disposeInner
 * frees that handle at most once for close, dispose and the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native point in time, held as milliseconds since the Unix epoch in UTC.
 */
public class CoreDateTime implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeFromUnixMilliseconds(long milliseconds);
	private static native long nativeToUnixMilliseconds(long handle);

	/**
	 * Leaves the handle at 0. createCoreDateTimeFromHandle fills it in afterwards.
	 */
	public CoreDateTime() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreDateTime createCoreDateTimeFromHandle(long handle) {
		CoreDateTime ret = null;
		if (handle != 0) {
			ret = new CoreDateTime();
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

	/**
	 * Native code builds the value and the wrapper adopts its handle. A 0 handle gives null rather
	 * than an empty wrapper.
	 */
	public static CoreDateTime fromUnixMilliseconds(long milliseconds) {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeFromUnixMilliseconds(milliseconds));
	}

	/**
	 * Asks native code on every call. Nothing is cached on the Java side.
	 */
	public long toUnixMilliseconds() {
		return nativeToUnixMilliseconds(getHandle());
	}

	private void disposeInner() {
		// The first call sets the flag and frees the helper and the handle. Later calls, including
		// the finalizer after close, do nothing.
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
			System.err.println("Error - exception thrown in finalizer of CoreDateTime.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
