/*
 * Starts native operations that build token credentials, returning each one as a CoreTask. A
 * credential can be built from a URL, user name and password, from a URL and user name without a
 * password, or from an authentication challenge. An instance also reports its expiration interval
 * and fetches token info asynchronously. The native handle and its destroy call come from
 * CoreArcGISCredential.
 */
package com.sytenix.internal.jni;


/**
 * Wraps a native credential that holds a token generated from a user name and password.
 */
public class CoreTokenCredential extends CoreArcGISCredential {

	private static native long nativeCreateAsync(String url, String username, String password, int tokenExpirationInterval);
	private static native long nativeCreateNetworkSecuredAsync(String url, String username, int tokenExpirationInterval);
	private static native long nativeCreateWithChallengeAsync(long challenge, String username, String password, int tokenExpirationInterval);
	private static native int nativeGetTokenExpirationInterval(long handle);
	private static native long nativeGetTokenInfoAsync(long handle);

	/**
	 * Leaves the handle at 0. createCoreTokenCredentialFromHandle fills it in afterwards.
	 */
	public CoreTokenCredential() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreTokenCredential createCoreTokenCredentialFromHandle(long handle) {
		CoreTokenCredential ret = null;
		if (handle != 0) {
			ret = new CoreTokenCredential();
			// If superclass construction left a native object in mHandle, that object is destroyed
			// before the given handle is adopted, so the wrapper owns just one handle.
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public static CoreTask createAsync(String url, String username, String password, int tokenExpirationInterval) {
		return CoreTask.createCoreTaskFromHandle(nativeCreateAsync(url, username, password, tokenExpirationInterval));
	}

	/**
	 * Takes no password; only the URL, user name and interval go to native code.
	 */
	public static CoreTask createNetworkSecuredAsync(String url, String username, int tokenExpirationInterval) {
		return CoreTask.createCoreTaskFromHandle(nativeCreateNetworkSecuredAsync(url, username, tokenExpirationInterval));
	}

	public static CoreTask createWithChallengeAsync(CoreArcGISAuthenticationChallenge challenge, String username, String password, int tokenExpirationInterval) {
		// A null challenge is sent to native code as handle 0.
		return CoreTask.createCoreTaskFromHandle(nativeCreateWithChallengeAsync(challenge != null ? challenge.getHandle() : 0, username, password, tokenExpirationInterval));
	}

	public int getTokenExpirationInterval() {
		return nativeGetTokenExpirationInterval(getHandle());
	}

	public CoreTask getTokenInfoAsync() {
		return CoreTask.createCoreTaskFromHandle(nativeGetTokenInfoAsync(getHandle()));
	}

}
