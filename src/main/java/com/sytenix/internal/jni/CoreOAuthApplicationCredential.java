/*
 * Wraps a native OAuth application credential, whose handle and release come from
 * CoreArcGISCredential. Both async methods start native work and wrap the returned handle in a
 * CoreTask, which is null when that handle is 0.
 */
package com.sytenix.internal.jni;


/**
 * Wraps a native credential of an OAuth application (client id and secret).
 */
public class CoreOAuthApplicationCredential extends CoreArcGISCredential {

	private static native long nativeCreateAsync(String portalURL, String clientId, String clientSecret, int tokenExpirationInterval);
	private static native long nativeGetTokenInfoAsync(long handle);

	/**
	 * Leaves the handle at 0. createCoreOAuthApplicationCredentialFromHandle fills it in afterwards.
	 */
	public CoreOAuthApplicationCredential() {
	}

	public static CoreOAuthApplicationCredential createCoreOAuthApplicationCredentialFromHandle(long handle) {
		CoreOAuthApplicationCredential ret = null;
		if (handle != 0) {
			ret = new CoreOAuthApplicationCredential();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Static, so no existing credential handle is needed; the portal URL, client id, secret and
	 * expiration interval go to native code unchanged.
	 */
	public static CoreTask createAsync(String portalURL, String clientId, String clientSecret, int tokenExpirationInterval) {
		return CoreTask.createCoreTaskFromHandle(nativeCreateAsync(portalURL, clientId, clientSecret, tokenExpirationInterval));
	}

	public CoreTask getTokenInfoAsync() {
		// Works on this credential's own handle, so it needs a wrapper built from a nonzero
		// handle.
		return CoreTask.createCoreTaskFromHandle(nativeGetTokenInfoAsync(getHandle()));
	}

}
