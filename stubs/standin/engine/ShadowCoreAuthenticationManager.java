/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreAuthenticationManager: an
 * Auth.Manager with its credential store. ShadowCoreRequestSender raises its ArcGIS authentication
 * challenges through the callback kept here.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreAuthenticationManager", isInAndroidSdk = false)
public class ShadowCoreAuthenticationManager {

	@Implementation protected static long nativeCreate() { return Engine.put(new Auth.Manager()); }

	@Implementation protected static long nativeGetArcGISCredentialStore(long handle) { return Engine.put(Engine.<Auth.Manager>get(handle).store); }

	/** The store set (the persistent one, at the start) is the started environment's: it and its callbacks outlive Engine.reset. */
	@Implementation protected static void nativeSetArcGISCredentialStore(long handle, long store) {
		Auth.Store set = Engine.get(store);
		Engine.<Auth.Manager>get(handle).store = set;
		Engine.keep(store);
		for (long callback : new long[] {set.addedCallback, set.removedCallback, set.allRemovedCallback}) {
			if (callback != 0) {
				Engine.keep(callback);
				Engine.keep(Engine.<Long>get(callback));
			}
		}
	}

	@Implementation protected static byte[] nativeGetRefererAppId(long handle) { return ShadowCoreArcGISCredential.bytes(Engine.<Auth.Manager>get(handle).refererAppId); }

	@Implementation protected static void nativeSetRefererAppId(long handle, String refererAppId) { Engine.<Auth.Manager>get(handle).refererAppId = refererAppId; }

	@Implementation protected static short nativeGetRequestRetryCount() { return 3; }

	@Implementation protected static long nativeSetArcGISAuthenticationChallengeIssuedCallback(long handle, long helper) {
		return Engine.<Auth.Manager>get(handle).challengeCallback = Engine.put(helper);
	}

	@Implementation protected static long nativeSetPortalNetworkSecuredInquiryCallback(long handle, long helper) { return Engine.put(helper); }

	@Implementation protected static long nativeSetOAuthUserLoginCallback(long handle, long helper) {
		return ShadowCoreOAuthUserCredential.loginCallback = Engine.put(helper);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
