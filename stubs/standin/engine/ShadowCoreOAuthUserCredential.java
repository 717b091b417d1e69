/*
 * Stand-in for the engine's OAuth user sign-in and token infos (the native sides of
 * com.sytenix.internal.jni.CoreOAuthUserCredential, CoreOAuthUserConfiguration,
 * CoreOAuthUserLoginPrompt, CoreOAuthUserTokenInfo and CoreTokenInfo). Creating a credential asks
 * the authentication manager's OAuth login callback to open the portal's oauth2/authorize URL; the
 * redirect URL it is answered with carries a code, which the portal's oauth2/token exchanges (sent
 * through the client, as the engine sends its requests) for the user's tokens. A configuration is
 * used for its portal over http or https; its pages are those of the server that asked for sign-in.
 */
package standin.engine;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreOAuthUserCredential", isInAndroidSdk = false)
public class ShadowCoreOAuthUserCredential {

	/** The weak-reference helper of the OAuth login callback last set on an authentication manager. */
	static long loginCallback;

	/** A native OAuth user configuration. */
	static final class Configuration {
		final String portalUrl;
		final String clientId;
		final String redirectUrl;

		Configuration(String portalUrl, String clientId, String redirectUrl) {
			this.portalUrl = portalUrl.endsWith("/") ? portalUrl.substring(0, portalUrl.length() - 1) : portalUrl;
			this.clientId = clientId;
			this.redirectUrl = redirectUrl;
		}
	}

	/** A native OAuth user credential: the token credential with its configuration and refresh token. */
	static final class Credential extends Auth.Credential {
		final Configuration configuration;
		final String refreshToken;

		Credential(Configuration configuration, String username, String token, long expires, boolean ssl, String refreshToken) {
			super(Engine.code("CoreArcGISCredentialType", "OAUTHUSERCREDENTIAL"), portal(configuration), username, token, expires, ssl);
			this.configuration = configuration;
			this.refreshToken = refreshToken;
		}
	}

	/** A native login prompt: the authorize URL to open, and the task of the credential being created. */
	static final class Prompt {
		final Configuration configuration;
		final String authorizeUrl;
		final Object context;
		final Engine.Task task;

		Prompt(Configuration configuration, Object context, Engine.Task task) {
			this.configuration = configuration;
			this.authorizeUrl = portal(configuration) + "/sharing/rest/oauth2/authorize?client_id=" + encode(configuration.clientId)
					+ "&response_type=code&redirect_uri=" + encode(configuration.redirectUrl);
			this.context = context;
			this.task = task;
		}
	}

	/** A URL without its scheme: the configuration is used for its portal over http or https. */
	static String withoutScheme(String url) {
		return url.substring(url.indexOf("://") + 3);
	}

	/** The configuration's portal as the server that asked for the sign-in was reached (http or https). */
	static String portal(Configuration configuration) {
		String context = Auth.serverContext(configuration.portalUrl);
		for (String server : ShadowCoreRequestSender.challengedServers) {
			if (withoutScheme(server).equals(withoutScheme(context))) {
				return server;
			}
		}
		return context;
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	@Implementation protected static long nativeCreateAsync(long configuration, Object context, int tokenExpirationInterval) {
		Engine.Task task = Engine.pending();
		Prompt prompt = new Prompt(Engine.get(configuration), context, task);
		Auth.callBack(loginCallback, "onOAuthUserLogin", new Class<?>[] {long.class}, Engine.put(prompt));
		return Engine.put(task);
	}

	@Implementation protected static long nativeGetOAuthUserConfiguration(long handle) { return Engine.put(Engine.<Credential>get(handle).configuration); }

	@Implementation protected static long nativeGetTokenInfoAsync(long handle) {
		return Engine.task(Engine.put(new Engine.Element(Engine.code("CoreElementType", "OAUTHUSERTOKENINFO"), Engine.get(handle))), 0);
	}

	/** Exchanges the code of the redirect URL for the user's tokens at the portal's oauth2/token. */
	static void exchange(Prompt prompt, String redirectUrl) {
		String code = null;
		String query = URI.create(redirectUrl).getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("code=")) {
				code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
			}
		}
		if (code == null) {
			Engine.complete(prompt.task, null, Engine.get(Engine.error(Engine.code("CoreErrorType", "AUTHENTICATIONOAUTHFAILURE"), "No code in " + redirectUrl, null)));
			return;
		}
		Map<String, String> parameters = new LinkedHashMap<>();
		parameters.put("f", "json");
		parameters.put("client_id", prompt.configuration.clientId);
		parameters.put("grant_type", "authorization_code");
		parameters.put("code", code);
		parameters.put("redirect_uri", prompt.configuration.redirectUrl);
		ShadowCoreRequestSender.post(portal(prompt.configuration) + "/sharing/rest/oauth2/token", parameters).whenComplete((body, error) -> {
			try {
				JSONObject json = error == null ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : null;
				if (json == null || json.has("error")) {
					String message = json == null ? error.getMessage() : json.getJSONObject("error").optString("message");
					Engine.complete(prompt.task, null, Engine.get(Engine.error(Engine.code("CoreErrorType", "AUTHENTICATIONOAUTHFAILURE"), message, null)));
					return;
				}
				Credential credential = new Credential(prompt.configuration, json.getString("username"), json.getString("access_token"),
						System.currentTimeMillis() + json.getLong("expires_in") * 1000, json.optBoolean("ssl"), json.optString("refresh_token", null));
				Engine.complete(prompt.task, new Engine.Element(Engine.code("CoreElementType", "OAUTHUSERCREDENTIAL"), credential), null);
			} catch (JSONException e) {
				Engine.complete(prompt.task, null, Engine.get(Engine.failure(e)));
			}
		});
	}

	@Implements(className = "com.sytenix.internal.jni.CoreOAuthUserConfiguration", isInAndroidSdk = false)
	public static class ShadowCoreOAuthUserConfiguration {

		private static Configuration configuration(long handle) {
			return Engine.get(handle);
		}

		@Implementation protected static long nativeCreate(String portalURL, String clientId, String redirectURL, String culture, int refreshTokenExpirationInterval,
				int refreshTokenExchangeInterval, int federatedTokenExpirationInterval, boolean showCancelButton, int userInterfaceStyle, boolean preferPrivateWebBrowserSession) {
			return Engine.put(new Configuration(portalURL, clientId, redirectURL));
		}

		@Implementation protected static boolean nativeCanBeUsedForURL(long handle, String url) {
			return withoutScheme(url).startsWith(withoutScheme(Auth.serverContext(configuration(handle).portalUrl)));
		}

		@Implementation protected static byte[] nativeGetPortalURL(long handle) { return ShadowCoreArcGISCredential.bytes(configuration(handle).portalUrl); }

		@Implementation protected static byte[] nativeGetClientId(long handle) { return ShadowCoreArcGISCredential.bytes(configuration(handle).clientId); }

		@Implementation protected static byte[] nativeGetRedirectURL(long handle) { return ShadowCoreArcGISCredential.bytes(configuration(handle).redirectUrl); }

		@Implementation protected static byte[] nativeGetCulture(long handle) { return ShadowCoreArcGISCredential.bytes(""); }

		@Implementation protected static long nativeHash(long handle) { return configuration(handle).hashCode(); }

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreOAuthUserLoginPrompt", isInAndroidSdk = false)
	public static class ShadowCoreOAuthUserLoginPrompt {

		private static Prompt prompt(long handle) {
			return Engine.get(handle);
		}

		@Implementation protected static byte[] nativeGetAuthorizeURL(long handle) { return ShadowCoreArcGISCredential.bytes(prompt(handle).authorizeUrl); }

		@Implementation protected static byte[] nativeGetRedirectURL(long handle) { return ShadowCoreArcGISCredential.bytes(prompt(handle).configuration.redirectUrl); }

		@Implementation protected static Object nativeGetContext(long handle) { return prompt(handle).context; }

		@Implementation protected static void nativeRespond(long handle, String url) { exchange(prompt(handle), url); }

		@Implementation protected static void nativeRespondWithError(long handle, Throwable error) {
			Object failure = error instanceof CancellationException
					? Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONUSERCANCELED"), error.getMessage(), null))
					: Engine.get(Engine.failure(error));
			Engine.complete(prompt(handle).task, null, failure);
		}

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	/** The token infos of OAuth user credentials. */
	@Implements(className = "com.sytenix.internal.jni.CoreOAuthUserTokenInfo", isInAndroidSdk = false)
	public static class ShadowCoreOAuthUserTokenInfo {

		@Implementation protected static byte[] nativeGetAccessToken(long handle) { return ShadowCoreArcGISCredential.bytes(ShadowCoreArcGISCredential.credential(handle).token); }

		@Implementation protected static long nativeGetAccessTokenExpirationDate(long handle) { return Engine.put(ShadowCoreArcGISCredential.credential(handle).expires); }

		@Implementation protected static byte[] nativeGetRefreshToken(long handle) { return ShadowCoreArcGISCredential.bytes(Engine.<Credential>get(handle).refreshToken); }

		@Implementation protected static boolean nativeIsSSLRequired(long handle) { return ShadowCoreArcGISCredential.credential(handle).ssl; }

		@Implementation protected static long nativeHash(long handle) { return ShadowCoreArcGISCredential.credential(handle).hashCode(); }

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	/** The token infos of token credentials. */
	@Implements(className = "com.sytenix.internal.jni.CoreTokenInfo", isInAndroidSdk = false)
	public static class ShadowCoreTokenInfo {

		@Implementation protected static byte[] nativeGetAccessToken(long handle) { return ShadowCoreArcGISCredential.bytes(ShadowCoreArcGISCredential.credential(handle).token); }

		@Implementation protected static long nativeGetExpirationDate(long handle) { return Engine.put(ShadowCoreArcGISCredential.credential(handle).expires); }

		@Implementation protected static boolean nativeIsExpired(long handle) { return ShadowCoreArcGISCredential.credential(handle).expires <= System.currentTimeMillis(); }

		@Implementation protected static boolean nativeIsSSLRequired(long handle) { return ShadowCoreArcGISCredential.credential(handle).ssl; }

		@Implementation protected static long nativeHash(long handle) { return ShadowCoreArcGISCredential.credential(handle).hashCode(); }

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
