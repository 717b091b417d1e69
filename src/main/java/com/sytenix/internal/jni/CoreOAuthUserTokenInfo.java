/*
 * Exposes the tokens of a native OAuth user token info object through a long handle that the
 * wrapper owns. Token strings come back as UTF-8 byte arrays and are decoded here, with null kept
 * as null. The two expiration dates come back as handles and are turned into new CoreDateTime
 * wrappers. The object is released once, by dispose, close or finalize, after which the getters
 * pass handle 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the native tokens of an OAuth user credential: access token and refresh token with their expirations.
 */
public class CoreOAuthUserTokenInfo implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetAccessToken(long handle);
	private static native long nativeGetAccessTokenExpirationDate(long handle);
	private static native byte[] nativeGetRefreshToken(long handle);
	private static native long nativeGetRefreshTokenExpirationDate(long handle);
	private static native boolean nativeIsSSLRequired(long handle);
	private static native long nativeHash(long handle);

	/**
	 * Leaves the handle at 0. createCoreOAuthUserTokenInfoFromHandle fills it in afterwards.
	 */
	public CoreOAuthUserTokenInfo() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreOAuthUserTokenInfo createCoreOAuthUserTokenInfoFromHandle(long handle) {
		CoreOAuthUserTokenInfo ret = null;
		// A 0 handle produces null, so missing token info shows up as a null reference.
		if (handle != 0) {
			ret = new CoreOAuthUserTokenInfo();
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
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDateTime getAccessTokenExpirationDate() {
		// Each call builds a new CoreDateTime from the handle the native side returns for the
		// access token expiration.
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetAccessTokenExpirationDate(getHandle()));
	}

	public String getRefreshToken() {
		byte[] bytes = nativeGetRefreshToken(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDateTime getRefreshTokenExpirationDate() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetRefreshTokenExpirationDate(getHandle()));
	}

	public boolean isSSLRequired() {
		// Read from native code on each call; nothing is cached in Java.
		return nativeIsSSLRequired(getHandle());
	}

	public long hash() {
		return nativeHash(getHandle());
	}

	private void disposeInner() {
		// The atomic flag prevents a second release when dispose and the finalizer both run.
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
			// Errors during finalization are written to standard error, and then super.finalize
			// runs in the finally block.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreOAuthUserTokenInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
