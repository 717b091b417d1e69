/*
 * Wraps a native timestamp-with-offset handle: the String constructor hands text to native code,
 * toString reads text back as UTF-8 bytes, and the factory wraps a handle obtained elsewhere. The
 * wrapper owns its handle; dispose, close and the finalizer all run disposeInner, which frees the
 * helper and the handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native date and time with its offset from UTC, given in ISO-8601 text.
 */
public class CoreTimestampOffset implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(String timestamp);
	private static native byte[] nativeToString(long handle);

	/**
	 * Leaves the handle at 0. createCoreTimestampOffsetFromHandle fills it in afterwards.
	 */
	public CoreTimestampOffset() {
	}

	public static CoreTimestampOffset createCoreTimestampOffsetFromHandle(long handle) {
		CoreTimestampOffset ret = null;
		if (handle != 0) {
			ret = new CoreTimestampOffset();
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

	public CoreTimestampOffset(String timestamp) {
		// The handle from nativeCreate is stored without a 0 check; if it is 0, disposeInner skips
		// nativeDestroy.
		mHandle = nativeCreate(timestamp);
	}

	/**
	 * Returns the ISO-8601 text of the timestamp, e.g. 2024-05-01T10:15:30+01:00.
	 */
	@Override
	public String toString() {
		byte[] bytes = nativeToString(getHandle());
		// A null byte array from native code gives null, not an empty string.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	private void disposeInner() {
		// compareAndSet lets only the first of dispose, close or the finalizer free native memory.
		if (mDisposed.compareAndSet(false, true)) {
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			// After disposal getHandle returns 0, so later native calls get handle 0.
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
			// Errors from disposal are printed, not rethrown, and super.finalize runs either way.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTimestampOffset.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
