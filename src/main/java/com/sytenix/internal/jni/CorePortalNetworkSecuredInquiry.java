/*
 * Wraps a native inquiry that asks whether a portal URL is protected by network authentication. No
 * constructor here creates a native object, so working instances come from the static factory
 * around an existing handle. getPortalURL reads the URL in question, and respond sends the boolean
 * answer back to native code through the same handle. Disposal releases the helper and the native
 * object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native question whether a portal is secured by network authentication.
 */
public class CorePortalNetworkSecuredInquiry implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetPortalURL(long handle);
	private static native void nativeRespond(long handle, boolean isNetworkSecured);

	/**
	 * Leaves the handle at 0. createCorePortalNetworkSecuredInquiryFromHandle fills it in afterwards.
	 */
	public CorePortalNetworkSecuredInquiry() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CorePortalNetworkSecuredInquiry createCorePortalNetworkSecuredInquiryFromHandle(long handle) {
		CorePortalNetworkSecuredInquiry ret = null;
		if (handle != 0) {
			ret = new CorePortalNetworkSecuredInquiry();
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

	public String getPortalURL() {
		byte[] bytes = nativeGetPortalURL(getHandle());
		// The URL bytes are decoded as UTF-8, and a null array gives null.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void respond(boolean isNetworkSecured) {
		// The answer goes to native code with the current handle, which is 0 after dispose.
		nativeRespond(getHandle(), isNetworkSecured);
	}

	private void disposeInner() {
		// Only the first of dispose, close or the finalizer does the release, because later calls
		// find the flag already set.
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
			System.err.println("Error - exception thrown in finalizer of CorePortalNetworkSecuredInquiry.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
