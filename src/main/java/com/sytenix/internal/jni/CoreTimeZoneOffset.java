/*
 * Owns a native UTC-offset handle, built from offset text or adopted from an existing handle, and
 * renders it back as text through toString. Every release goes through disposeInner, so close,
 * dispose and the finalizer share one run-once path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native offset from UTC, given in ISO-8601 text such as "Z" or "+05:30".
 */
public class CoreTimeZoneOffset implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(String offset);
	private static native byte[] nativeToString(long handle);

	/**
	 * Leaves the handle at 0. createCoreTimeZoneOffsetFromHandle fills it in afterwards.
	 */
	public CoreTimeZoneOffset() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreTimeZoneOffset createCoreTimeZoneOffsetFromHandle(long handle) {
		CoreTimeZoneOffset ret = null;
		if (handle != 0) {
			ret = new CoreTimeZoneOffset();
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

	public CoreTimeZoneOffset(String offset) {
		// The text is handed to native code unchanged; no parsing or validation happens in Java.
		mHandle = nativeCreate(offset);
	}

	@Override
	public String toString() {
		// Native code returns UTF-8 bytes. A null array makes toString return null, and string
		// concatenation then shows the text null.
		byte[] bytes = nativeToString(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	private void disposeInner() {
		// Only the first caller passes this check, so the helper and the handle are each freed at
		// most once.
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
			System.err.println("Error - exception thrown in finalizer of CoreTimeZoneOffset.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
