/*
 * Wraps a native authentication manager. It gets and sets the credential store and the referer app
 * id, reads a static request retry count, and relays three native callbacks to Java listeners:
 * authentication challenges, network-secured portal inquiries and OAuth user logins. Each set
 * method unregisters the earlier native callback, stores the listener, creates the shared weak
 * global reference helper on first use, and registers with native code. Each on method wraps the
 * native argument handle and hands it to the listener, if one is set. Disposal, guarded by an
 * atomic flag, unregisters all three callbacks before it frees the helper and the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the native authentication manager: its credential store, and the challenges, network-secured inquiries and OAuth logins it issues through callbacks.
 */
public class CoreAuthenticationManager implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate();
	private static native long nativeGetArcGISCredentialStore(long handle);
	private static native void nativeSetArcGISCredentialStore(long handle, long store);
	private static native byte[] nativeGetRefererAppId(long handle);
	private static native void nativeSetRefererAppId(long handle, String refererAppId);
	private static native short nativeGetRequestRetryCount();
	private static native long nativeSetArcGISAuthenticationChallengeIssuedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyAuthenticationManagerArcGISAuthenticationChallengeIssuedCallback(long handle, long callbackHandle);
	private static native long nativeSetPortalNetworkSecuredInquiryCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyAuthenticationManagerPortalNetworkSecuredInquiryCallback(long handle, long callbackHandle);
	private static native long nativeSetOAuthUserLoginCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyAuthenticationManagerOAuthUserLoginCallback(long handle, long callbackHandle);

	private long mArcGISAuthenticationChallengeIssuedCallbackHandle;
	/**
	 * Listeners are held by strong references, so the manager keeps each registered listener
	 * reachable until it is replaced or the manager is disposed.
	 */
	private CoreIssuedChallengeCallbackListener mArcGISAuthenticationChallengeIssuedCallbackListener;
	private long mPortalNetworkSecuredInquiryCallbackHandle;
	private CorePortalNetworkSecuredInquiryCallbackListener mPortalNetworkSecuredInquiryCallbackListener;
	private long mOAuthUserLoginCallbackHandle;
	private CoreOAuthUserLoginCallbackListener mOAuthUserLoginCallbackListener;

	public CoreAuthenticationManager() {
		// Every construction creates a new native manager, including the one inside
		// createCoreAuthenticationManagerFromHandle.
		mHandle = nativeCreate();
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreAuthenticationManager createCoreAuthenticationManagerFromHandle(long handle) {
		CoreAuthenticationManager ret = null;
		if (handle != 0) {
			ret = new CoreAuthenticationManager();
			// The public constructor has already created a native manager, so that manager is
			// destroyed here before the given handle replaces it. Without this step, that native
			// object would never be released.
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

	public CoreArcGISCredentialStore getArcGISCredentialStore() {
		// The returned store wraps a handle from native code. A handle of 0 gives null.
		return CoreArcGISCredentialStore.createCoreArcGISCredentialStoreFromHandle(nativeGetArcGISCredentialStore(getHandle()));
	}

	public void setArcGISCredentialStore(CoreArcGISCredentialStore store) {
		nativeSetArcGISCredentialStore(getHandle(), store != null ? store.getHandle() : 0);
	}

	public String getRefererAppId() {
		byte[] bytes = nativeGetRefererAppId(getHandle());
		// A null byte array gives null rather than an empty string. Any other value is decoded as
		// UTF-8.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setRefererAppId(String refererAppId) {
		nativeSetRefererAppId(getHandle(), refererAppId);
	}

	/**
	 * This method is static: it reads a value from native code without any manager handle.
	 */
	public static short getRequestRetryCount() {
		return nativeGetRequestRetryCount();
	}

	public void setArcGISAuthenticationChallengeIssuedCallback(CoreIssuedChallengeCallbackListener listener) {
		// Unregistering first keeps at most one native challenge callback live. Passing null
		// leaves none.
		disposeArcGISAuthenticationChallengeIssuedCallback();
		if (listener != null) {
			mArcGISAuthenticationChallengeIssuedCallbackListener = listener;
			// One helper serves all three callbacks, and whichever set method runs first creates
			// it.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// Native code receives the helper handle. The callback handle it returns is kept for
			// unregistering.
			mArcGISAuthenticationChallengeIssuedCallbackHandle = nativeSetArcGISAuthenticationChallengeIssuedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeArcGISAuthenticationChallengeIssuedCallback() {
		if (mArcGISAuthenticationChallengeIssuedCallbackHandle != 0) {
			// This call needs the manager handle, so disposeInner calls it before the handle is
			// destroyed.
			nativeDestroyAuthenticationManagerArcGISAuthenticationChallengeIssuedCallback(getHandle(), mArcGISAuthenticationChallengeIssuedCallbackHandle);
			mArcGISAuthenticationChallengeIssuedCallbackHandle = 0;
			mArcGISAuthenticationChallengeIssuedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onArcGISAuthenticationChallengeIssued(long challenge) {
		// Reading the field once into a local means the null check and the call use the same
		// listener, even if the field changes in between.
		CoreIssuedChallengeCallbackListener listener = mArcGISAuthenticationChallengeIssuedCallbackListener;
		if (listener != null) {
			// A wrapper is made only when a listener exists. With no listener, the challenge
			// handle is not wrapped here.
			listener.arcGISAuthenticationChallengeIssued(CoreArcGISAuthenticationChallenge.createCoreArcGISAuthenticationChallengeFromHandle(challenge));
		}
	}

	public void setPortalNetworkSecuredInquiryCallback(CorePortalNetworkSecuredInquiryCallbackListener listener) {
		// Follows the same replace-then-register order as the challenge callback, here for portal
		// inquiries.
		disposePortalNetworkSecuredInquiryCallback();
		if (listener != null) {
			mPortalNetworkSecuredInquiryCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mPortalNetworkSecuredInquiryCallbackHandle = nativeSetPortalNetworkSecuredInquiryCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposePortalNetworkSecuredInquiryCallback() {
		if (mPortalNetworkSecuredInquiryCallbackHandle != 0) {
			nativeDestroyAuthenticationManagerPortalNetworkSecuredInquiryCallback(getHandle(), mPortalNetworkSecuredInquiryCallbackHandle);
			mPortalNetworkSecuredInquiryCallbackHandle = 0;
			mPortalNetworkSecuredInquiryCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onPortalNetworkSecuredInquiry(long inquiry) {
		CorePortalNetworkSecuredInquiryCallbackListener listener = mPortalNetworkSecuredInquiryCallbackListener;
		if (listener != null) {
			// The inquiry handle is wrapped only for a live listener, which receives the new
			// wrapper.
			listener.portalNetworkSecuredInquiry(CorePortalNetworkSecuredInquiry.createCorePortalNetworkSecuredInquiryFromHandle(inquiry));
		}
	}

	public void setOAuthUserLoginCallback(CoreOAuthUserLoginCallbackListener listener) {
		// Follows the same order again: unregister, store, make sure the helper exists, then
		// register.
		disposeOAuthUserLoginCallback();
		if (listener != null) {
			mOAuthUserLoginCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mOAuthUserLoginCallbackHandle = nativeSetOAuthUserLoginCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeOAuthUserLoginCallback() {
		if (mOAuthUserLoginCallbackHandle != 0) {
			nativeDestroyAuthenticationManagerOAuthUserLoginCallback(getHandle(), mOAuthUserLoginCallbackHandle);
			mOAuthUserLoginCallbackHandle = 0;
			mOAuthUserLoginCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onOAuthUserLogin(long prompt) {
		CoreOAuthUserLoginCallbackListener listener = mOAuthUserLoginCallbackListener;
		if (listener != null) {
			// The prompt handle is wrapped and passed on. If no listener is set, nothing is
			// wrapped.
			listener.oAuthUserLogin(CoreOAuthUserLoginPrompt.createCoreOAuthUserLoginPromptFromHandle(prompt));
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// All three callbacks are unregistered while the handle and the helper still exist.
			// Each one skips itself when its callback handle is 0.
			disposeArcGISAuthenticationChallengeIssuedCallback();
			disposePortalNetworkSecuredInquiryCallback();
			disposeOAuthUserLoginCallback();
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
			// A failure in disposeInner is printed to standard error instead of escaping the
			// finalizer, and super.finalize still runs.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreAuthenticationManager.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
