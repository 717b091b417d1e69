/*
 * Holds a native access-token handle and reads the token text, expiration date, expired and SSL
 * flags and hash from native code on each call, with nothing cached in Java. Release goes through
 * close, dispose or the finalizer, and all three funnel into disposeInner, so the native object is
 * destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native ArcGIS access token with its expiration.
 */
public class CoreArcGISTokenInfo implements Closeable {

	static {
		// Runs once during class initialization, so it happens before any native method here can
		// be called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Flipped once by disposeInner, which makes a second close, dispose or finalizer run a no-op.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetAccessToken(long handle);
	private static native long nativeGetExpirationDate(long handle);
	private static native boolean nativeIsExpired(long handle);
	private static native boolean nativeIsSSLRequired(long handle);
	private static native long nativeHash(long handle);

	/**
	 * Leaves the handle at 0. createCoreArcGISTokenInfoFromHandle fills it in afterwards.
	 */
	public CoreArcGISTokenInfo() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreArcGISTokenInfo createCoreArcGISTokenInfoFromHandle(long handle) {
		CoreArcGISTokenInfo ret = null;
		if (handle != 0) {
			ret = new CoreArcGISTokenInfo();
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

	public String getAccessToken() {
		byte[] bytes = nativeGetAccessToken(getHandle());
		// Native text arrives as UTF-8 bytes; a null array stays null instead of becoming an empty
		// string.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDateTime getExpirationDate() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetExpirationDate(getHandle()));
	}

	public boolean isExpired() {
		return nativeIsExpired(getHandle());
	}

	public boolean isSSLRequired() {
		return nativeIsSSLRequired(getHandle());
	}

	public long hash() {
		return nativeHash(getHandle());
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
			// Zeroing the handle means later getters pass 0 to native code, not a destroyed
			// pointer.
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
			// Exceptions are printed, not rethrown, so super.finalize still runs.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISTokenInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
