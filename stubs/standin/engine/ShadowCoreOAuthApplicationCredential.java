/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreOAuthApplicationCredential: creating one
 * asks the portal's oauth2/token for the application's token (client credentials, sent through the
 * client as the engine sends its requests); the task fails with the portal's error.
 */
package standin.engine;

import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreOAuthApplicationCredential", isInAndroidSdk = false)
public class ShadowCoreOAuthApplicationCredential {

	@Implementation protected static long nativeCreateAsync(String portalURL, String clientId, String clientSecret, int tokenExpirationInterval) {
		String portal = Auth.serverContext(portalURL);
		Map<String, String> parameters = new LinkedHashMap<>();
		parameters.put("f", "json");
		parameters.put("grant_type", "client_credentials");
		parameters.put("client_id", clientId);
		parameters.put("client_secret", clientSecret);
		if (tokenExpirationInterval > 0) {
			parameters.put("expiration", String.valueOf(tokenExpirationInterval));
		}
		return Auth.requestToken(portal + "/sharing/rest/oauth2/token", parameters, "AUTHENTICATIONOAUTHFAILURE", "OAUTHAPPLICATIONCREDENTIAL",
				json -> new Auth.Credential(Engine.code("CoreArcGISCredentialType", "OAUTHAPPLICATIONCREDENTIAL"), portal, "",
						json.getString("access_token"), System.currentTimeMillis() + json.getLong("expires_in") * 1000, json.optBoolean("ssl")));
	}
}
