/*
 * Wraps a native license handle and exposes its level and status by mapping native int codes
 * through CoreLicenseLevel.fromValue and CoreLicenseStatus.fromValue. Instances come from
 * createCoreLicenseFromHandle, which adopts a handle the caller already holds. Close, dispose and
 * the finalizer all reach disposeInner, which releases the weak-reference helper and then the
 * handle, once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the native license in force: its level and status.
 */
public class CoreLicense implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	/**
	 * Nothing in this class sets it, so it stays 0 unless assigned from outside; disposeInner
	 * destroys it only when nonzero, before the handle.
	 */
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native int nativeGetLevel(long handle);
	private static native int nativeGetLicenseStatus(long handle);

	/**
	 * Leaves the handle at 0. createCoreLicenseFromHandle fills it in afterwards.
	 */
	public CoreLicense() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreLicense createCoreLicenseFromHandle(long handle) {
		CoreLicense ret = null;
		if (handle != 0) {
			ret = new CoreLicense();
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

	public CoreLicenseLevel getLevel() {
		// Throws UnsupportedOperationException if native code returns a code outside 0 to 4.
		return CoreLicenseLevel.fromValue(nativeGetLevel(getHandle()));
	}

	public CoreLicenseStatus getLicenseStatus() {
		return CoreLicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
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
			// An exception from disposal is printed to standard error and swallowed rather than
			// thrown out of the finalizer; the finally block runs super.finalize either way.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLicense.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
