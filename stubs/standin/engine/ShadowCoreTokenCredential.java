/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreTokenCredential: creating one
 * generates a token at the portal (Auth.generateToken); the task fails with the portal's error.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreTokenCredential", isInAndroidSdk = false)
public class ShadowCoreTokenCredential {

	@Implementation protected static long nativeCreateAsync(String url, String username, String password, int tokenExpirationInterval) {
		try {
			Auth.Credential credential = Auth.generateToken(url, username, password, tokenExpirationInterval);
			return Engine.task(Engine.put(new Engine.Element(Engine.code("CoreElementType", "TOKENCREDENTIAL"), credential)), 0);
		} catch (java.io.IOException e) {
			return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "COMMONUSERDEFINEDFAILURE"), e.getMessage(), null));
		}
	}

	@Implementation protected static int nativeGetTokenExpirationInterval(long handle) {
		return (int) Math.max(0, (ShadowCoreArcGISCredential.credential(handle).expires - System.currentTimeMillis()) / 60_000);
	}
}
