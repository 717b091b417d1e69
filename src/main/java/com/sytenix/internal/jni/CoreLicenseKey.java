/*
 * Wraps a native license key handle for Java: create hands the key string to native code and wraps
 * the returned handle, or gives null when the handle is 0. The wrapper owns its handle, and
 * dispose, close and the finalizer all go through disposeInner, which frees the weak global
 * reference helper and then the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native license key string.
 */
public class CoreLicenseKey implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(String key);

	/**
	 * Leaves the handle at 0. createCoreLicenseKeyFromHandle fills it in afterwards.
	 */
	public CoreLicenseKey() {
	}

	/**
	 * A 0 handle yields null; any other handle is kept by the new wrapper and freed when it is
	 * disposed.
	 */
	public static CoreLicenseKey createCoreLicenseKeyFromHandle(long handle) {
		CoreLicenseKey ret = null;
		if (handle != 0) {
			ret = new CoreLicenseKey();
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
	 * Returns null if the core cannot read the string as a license key.
	 */
	public static CoreLicenseKey create(String key) {
		return CoreLicenseKey.createCoreLicenseKeyFromHandle(nativeCreate(key));
	}

	private void disposeInner() {
		// Only the first caller passes compareAndSet, so running close, dispose and the finalizer
		// together frees the native memory once.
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
			// The finalizer prints the error instead of rethrowing it, and super.finalize still
			// runs.
			System.err.println("Error - exception thrown in finalizer of CoreLicenseKey.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
