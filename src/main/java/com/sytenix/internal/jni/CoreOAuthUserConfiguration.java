/*
 * Holds a native OAuth user configuration through a long handle and reads each setting back by
 * calling a static native method with that handle. An object gets its handle from the ten-argument
 * constructor, from fromJSON, or from createCoreOAuthUserConfigurationFromHandle, which adopts a
 * handle made elsewhere. String values cross the boundary as UTF-8 byte arrays and are decoded
 * here, and the interface style crosses as an int. The wrapper owns the handle until dispose,
 * close or finalize releases it. After that the handle is 0, and the getters pass 0 to native
 * code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native OAuth user configuration: portal, client id, redirect URL and sign-in options.
 */
public class CoreOAuthUserConfiguration implements Closeable, CoreJSONSerializable {

	static {
		// Runs once when the class is initialized, so the environment is set up before any static
		// native method below can be invoked.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Guards release so that only the first caller to flip it from false to true frees the native
	 * resources, whether that caller is dispose, close or finalize.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Address of the native object; 0 means none has been adopted yet or it has already been
	 * released.
	 */
	protected long mHandle;
	/**
	 * Native helper created by JniHelper and released together with the handle; it stays 0 unless
	 * something sets it.
	 */
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(String portalURL, String clientId, String redirectURL, String culture, int refreshTokenExpirationInterval, int refreshTokenExchangeInterval, int federatedTokenExpirationInterval, boolean showCancelButton, int userInterfaceStyle, boolean preferPrivateWebBrowserSession);
	private static native long nativeFromJSON(String json);
	private static native byte[] nativeToJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);
	private static native boolean nativeCanBeUsedForURL(long handle, String url);
	private static native byte[] nativeGetClientId(long handle);
	private static native byte[] nativeGetCulture(long handle);
	private static native int nativeGetFederatedTokenExpirationInterval(long handle);
	private static native byte[] nativeGetPortalURL(long handle);
	private static native boolean nativeGetPreferPrivateWebBrowserSession(long handle);
	private static native byte[] nativeGetRedirectURL(long handle);
	private static native int nativeGetRefreshTokenExchangeInterval(long handle);
	private static native int nativeGetRefreshTokenExpirationInterval(long handle);
	private static native boolean nativeGetShowCancelButton(long handle);
	private static native int nativeGetUserInterfaceStyle(long handle);
	private static native long nativeHash(long handle);

	/**
	 * Leaves the handle at 0. createCoreOAuthUserConfigurationFromHandle fills it in afterwards.
	 */
	public CoreOAuthUserConfiguration() {
	}

	public CoreOAuthUserConfiguration(String portalURL, String clientId, String redirectURL, String culture, int refreshTokenExpirationInterval, int refreshTokenExchangeInterval, int federatedTokenExpirationInterval, boolean showCancelButton, CoreUserInterfaceStyle userInterfaceStyle, boolean preferPrivateWebBrowserSession) {
		// The style enum is passed as its int value, so a null userInterfaceStyle throws
		// NullPointerException before the native object is made.
		mHandle = nativeCreate(portalURL, clientId, redirectURL, culture, refreshTokenExpirationInterval, refreshTokenExchangeInterval, federatedTokenExpirationInterval, showCancelButton, userInterfaceStyle.getValue(), preferPrivateWebBrowserSession);
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreOAuthUserConfiguration createCoreOAuthUserConfigurationFromHandle(long handle) {
		CoreOAuthUserConfiguration ret = null;
		// Handle 0 yields null rather than an empty wrapper, so callers must check the result.
		if (handle != 0) {
			ret = new CoreOAuthUserConfiguration();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			// From here the wrapper owns the handle and destroys it on disposal, so the caller
			// must not destroy it separately.
			ret.mHandle = handle;
		}
		return ret;
	}

	public long getHandle() {
		return mHandle;
	}

	public static CoreOAuthUserConfiguration fromJSON(String json) {
		// Returns null when the native parser gives back handle 0, because the adopting factory
		// maps 0 to null.
		return CoreOAuthUserConfiguration.createCoreOAuthUserConfigurationFromHandle(nativeFromJSON(json));
	}

	public String toJSON() {
		byte[] bytes = nativeToJSON(getHandle());
		// The native side returns UTF-8 bytes; a null array becomes a null string, not an empty
		// one.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDictionary getUnknownJSON() {
		// Each call builds a new CoreDictionary wrapper from the handle the native side returns.
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	public boolean canBeUsedForURL(String url) {
		return nativeCanBeUsedForURL(getHandle(), url);
	}

	public String getClientId() {
		byte[] bytes = nativeGetClientId(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getCulture() {
		byte[] bytes = nativeGetCulture(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public int getFederatedTokenExpirationInterval() {
		return nativeGetFederatedTokenExpirationInterval(getHandle());
	}

	public String getPortalURL() {
		byte[] bytes = nativeGetPortalURL(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public boolean getPreferPrivateWebBrowserSession() {
		return nativeGetPreferPrivateWebBrowserSession(getHandle());
	}

	public String getRedirectURL() {
		byte[] bytes = nativeGetRedirectURL(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public int getRefreshTokenExchangeInterval() {
		return nativeGetRefreshTokenExchangeInterval(getHandle());
	}

	public int getRefreshTokenExpirationInterval() {
		return nativeGetRefreshTokenExpirationInterval(getHandle());
	}

	public boolean getShowCancelButton() {
		return nativeGetShowCancelButton(getHandle());
	}

	public CoreUserInterfaceStyle getUserInterfaceStyle() {
		// Maps the stored int back to the enum with CoreUserInterfaceStyle.fromValue, the reverse
		// of getValue in the constructor.
		return CoreUserInterfaceStyle.fromValue(nativeGetUserInterfaceStyle(getHandle()));
	}

	public long hash() {
		return nativeHash(getHandle());
	}

	private void disposeInner() {
		// compareAndSet lets this body run at most once, even if dispose and the finalizer race.
		if (mDisposed.compareAndSet(false, true)) {
			// The weak reference helper is released before the native object, and its field is
			// zeroed so it is never destroyed twice.
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			// Zeroing the handle means later getters pass 0 instead of the address of a freed
			// object.
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		// close is the Closeable entry point, so try-with-resources releases the native object
		// through the same once-only path.
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// An Exception from disposal is printed to standard error instead of propagating, and the
		// finally block still calls super.finalize.
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreOAuthUserConfiguration.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
