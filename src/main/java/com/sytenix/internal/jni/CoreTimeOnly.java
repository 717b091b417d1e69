/*
 * Owns a native time-of-day handle, either created from hour, minute and second shorts or adopted
 * from an existing handle, and reads each field back through a native call. Disposal runs once
 * through disposeInner, whether it starts from close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native time of day without date or time zone, to the second.
 */
public class CoreTimeOnly implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(short hour, short minute, short second);
	private static native short nativeGetHour(long handle);
	private static native short nativeGetMinute(long handle);
	private static native short nativeGetSecond(long handle);

	/**
	 * Leaves the handle at 0. createCoreTimeOnlyFromHandle fills it in afterwards.
	 */
	public CoreTimeOnly() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreTimeOnly createCoreTimeOnlyFromHandle(long handle) {
		CoreTimeOnly ret = null;
		if (handle != 0) {
			ret = new CoreTimeOnly();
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
	 * The values go to native code unchanged, e.g. (13, 5, 9) for 13:05:09; there is no range
	 * check on the Java side.
	 */
	public CoreTimeOnly(short hour, short minute, short second) {
		mHandle = nativeCreate(hour, minute, second);
	}

	public short getHour() {
		return nativeGetHour(getHandle());
	}

	public short getMinute() {
		return nativeGetMinute(getHandle());
	}

	public short getSecond() {
		return nativeGetSecond(getHandle());
	}

	private void disposeInner() {
		// The compare-and-set makes the release run at most once even if close and the finalizer
		// race. The weak reference helper is freed even when the handle is already 0.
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
			System.err.println("Error - exception thrown in finalizer of CoreTimeOnly.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
