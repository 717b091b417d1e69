/*
 * Holds a native extension license handle and reads its name, status, permanence and expiry
 * through static native calls. An object made by the factory owns the handle it was given.
 * disposeInner releases that handle at most once, whether it is reached through close, dispose or
 * the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native extension license: its name, status, permanence and expiry.
 */
public class CoreExtensionLicense implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native int nativeGetLicenseStatus(long handle);
	private static native boolean nativeIsPermanent(long handle);
	private static native long nativeGetExpiry(long handle);

	/**
	 * Leaves the handle at 0. createCoreExtensionLicenseFromHandle fills it in afterwards.
	 */
	public CoreExtensionLicense() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreExtensionLicense createCoreExtensionLicenseFromHandle(long handle) {
		CoreExtensionLicense ret = null;
		if (handle != 0) {
			ret = new CoreExtensionLicense();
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

	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		// The name arrives as UTF-8 bytes; null bytes give null.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreLicenseStatus getLicenseStatus() {
		// Maps the raw int status through CoreLicenseStatus.fromValue.
		return CoreLicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
	}

	public boolean isPermanent() {
		return nativeIsPermanent(getHandle());
	}

	public CoreDateTime getExpiry() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetExpiry(getHandle()));
	}

	/**
	 * The atomic flag is set even when the handle is 0, so every later call does nothing. The
	 * helper is freed first, then the native license, and the handle is zeroed afterwards.
	 */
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
			System.err.println("Error - exception thrown in finalizer of CoreExtensionLicense.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
