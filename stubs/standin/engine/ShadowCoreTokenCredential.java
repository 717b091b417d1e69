/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreTokenCredential: creating one
 * generates a token at the portal (Auth.generateToken; with a challenge, the portal of its request); the
 * task fails with the portal's error. A network-secured one asks the portal for a token for its network user.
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

	/** A token from the portal that raised the challenge (its request's server). */
	@Implementation protected static long nativeCreateWithChallengeAsync(long challenge, String username, String password, int tokenExpirationInterval) {
		return nativeCreateAsync(Engine.<ShadowCoreRequestSender.Challenge>get(challenge).url, username, password, tokenExpirationInterval);
	}

	/**
	 * A token from a portal behind network authentication: generateToken for the network user, sent
	 * through the client so that its network credential authenticates the request.
	 */
	@Implementation protected static long nativeCreateNetworkSecuredAsync(String url, String username, int tokenExpirationInterval) {
		String context = Auth.serverContext(url);
		java.util.Map<String, String> parameters = new java.util.LinkedHashMap<>();
		parameters.put("f", "json");
		parameters.put("request", "getToken");
		parameters.put("referer", context);
		parameters.put("username", username);
		if (tokenExpirationInterval > 0) {
			parameters.put("expiration", String.valueOf(tokenExpirationInterval));
		}
		return Auth.requestToken(context + "/sharing/rest/generateToken", parameters, "AUTHENTICATIONINVALIDCREDENTIALS", "TOKENCREDENTIAL",
				json -> new Auth.Credential(Engine.code("CoreArcGISCredentialType", "TOKENCREDENTIAL"), context, username,
						json.getString("token"), json.getLong("expires"), json.optBoolean("ssl")));
	}

	@Implementation protected static long nativeGetTokenInfoAsync(long handle) {
		return Engine.task(Engine.put(new Engine.Element(Engine.code("CoreElementType", "TOKENINFO"), Engine.get(handle))), 0);
	}

	@Implementation protected static int nativeGetTokenExpirationInterval(long handle) {
		return (int) Math.max(0, (ShadowCoreArcGISCredential.credential(handle).expires - System.currentTimeMillis()) / 60_000);
	}
}
