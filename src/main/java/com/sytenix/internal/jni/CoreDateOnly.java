/*
 * Wraps a native date, either built from a year, month and day or adopted from an existing handle,
 * and reads those three parts back through native getters. close, dispose and the finalizer all go
 * through disposeInner, which frees the helper and the handle at most once. The finalizer logs an
 * Exception instead of rethrowing it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native calendar date without time or time zone.
 */
public class CoreDateOnly implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(int year, short month, short day);
	private static native int nativeGetYear(long handle);
	private static native short nativeGetMonth(long handle);
	private static native short nativeGetDay(long handle);

	/**
	 * Leaves the handle at 0. createCoreDateOnlyFromHandle fills it in afterwards.
	 */
	public CoreDateOnly() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreDateOnly createCoreDateOnlyFromHandle(long handle) {
		CoreDateOnly ret = null;
		if (handle != 0) {
			ret = new CoreDateOnly();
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
	 * The values go straight to native code with no range check here. Month and day are shorts.
	 */
	public CoreDateOnly(int year, short month, short day) {
		mHandle = nativeCreate(year, month, day);
	}

	public int getYear() {
		return nativeGetYear(getHandle());
	}

	public short getMonth() {
		return nativeGetMonth(getHandle());
	}

	public short getDay() {
		return nativeGetDay(getHandle());
	}

	private void disposeInner() {
		// Only the first call gets past compareAndSet. The helper is released even when the handle
		// is 0, and mHandle is zeroed in either case.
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
			System.err.println("Error - exception thrown in finalizer of CoreDateOnly.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
