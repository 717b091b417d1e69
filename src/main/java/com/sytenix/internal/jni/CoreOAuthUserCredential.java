/*
 * Wraps a native OAuth user credential, whose handle and release come from CoreArcGISCredential.
 * createAsync and getTokenInfoAsync wrap native work in a CoreTask, and getOAuthUserConfiguration
 * wraps the configuration handle that native code returns for this credential.
 */
package com.sytenix.internal.jni;


/**
 * Wraps a native credential signed in through an OAuth user login.
 */
public class CoreOAuthUserCredential extends CoreArcGISCredential {

	private static native long nativeCreateAsync(long configuration, Object context, int tokenExpirationInterval);
	private static native long nativeGetOAuthUserConfiguration(long handle);
	private static native long nativeGetTokenInfoAsync(long handle);

	/**
	 * Leaves the handle at 0. createCoreOAuthUserCredentialFromHandle fills it in afterwards.
	 */
	public CoreOAuthUserCredential() {
	}

	public static CoreOAuthUserCredential createCoreOAuthUserCredentialFromHandle(long handle) {
		CoreOAuthUserCredential ret = null;
		if (handle != 0) {
			ret = new CoreOAuthUserCredential();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public static CoreTask createAsync(CoreOAuthUserConfiguration configuration, Object context, int tokenExpirationInterval) {
		// A null configuration reaches native code as handle 0 instead of throwing here; the
		// context object is passed through as is.
		return CoreTask.createCoreTaskFromHandle(nativeCreateAsync(configuration != null ? configuration.getHandle() : 0, context, tokenExpirationInterval));
	}

	public CoreOAuthUserConfiguration getOAuthUserConfiguration() {
		// Reads the configuration from this credential's handle and wraps it with
		// CoreOAuthUserConfiguration's factory.
		return CoreOAuthUserConfiguration.createCoreOAuthUserConfigurationFromHandle(nativeGetOAuthUserConfiguration(getHandle()));
	}

	public CoreTask getTokenInfoAsync() {
		// The task is null when native code returns handle 0.
		return CoreTask.createCoreTaskFromHandle(nativeGetTokenInfoAsync(getHandle()));
	}

}
