/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISTokenInfo: the token of an
 * Auth.Credential.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Token info handles read an Auth.Credential, and expiry compares its expires value with the
 * current clock.
 */
@Implements(className = "com.sytenix.internal.jni.CoreArcGISTokenInfo", isInAndroidSdk = false)
public class ShadowCoreArcGISTokenInfo {

	@Implementation protected static byte[] nativeGetAccessToken(long handle) { return ShadowCoreArcGISCredential.bytes(ShadowCoreArcGISCredential.credential(handle).token); }

	@Implementation protected static long nativeGetExpirationDate(long handle) { return Engine.put(ShadowCoreArcGISCredential.credential(handle).expires); }

	@Implementation protected static boolean nativeIsExpired(long handle) { return ShadowCoreArcGISCredential.credential(handle).expires <= System.currentTimeMillis(); }

	@Implementation protected static boolean nativeIsSSLRequired(long handle) { return ShadowCoreArcGISCredential.credential(handle).ssl; }

	@Implementation protected static long nativeHash(long handle) { return ShadowCoreArcGISCredential.credential(handle).hashCode(); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
