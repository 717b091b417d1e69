/*
 * Stand-in for the authentication part of the mapping SDK's native engine: credential stores,
 * the authentication manager and token credentials. A token credential gets its token from the
 * portal's generateToken over HTTP, as the engine does; what it keeps is a plain Credential.
 */
package standin.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class Auth {
	private Auth() {
	}

	/** A native ArcGIS credential: its kind (CoreArcGISCredentialType value) and token. */
	public static class Credential {
		final int type;
		final String serverContext;
		final String username;
		final String token;
		final long expires;
		final boolean ssl;

		Credential(int type, String serverContext, String username, String token, long expires, boolean ssl) {
			this.type = type;
			this.serverContext = serverContext;
			this.username = username;
			this.token = token;
			this.expires = expires;
			this.ssl = ssl;
		}
	}

	/** A native credential store: credentials with the URL each was added for ("" for none). */
	public static final class Store {
		final List<Object[]> entries = new ArrayList<>();
		long addedCallback;
		long removedCallback;
		long allRemovedCallback;
	}

	/** A native authentication manager. */
	public static final class Manager {
		Store store = new Store();
		String refererAppId = "";
		long challengeCallback;
	}

	/** The server context of a URL: the part before /sharing or /rest, else the URL. */
	static String serverContext(String url) {
		for (String mark : new String[] {"/sharing/", "/rest/"}) {
			int i = url.indexOf(mark);
			if (i >= 0) {
				return url.substring(0, i);
			}
		}
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/** Generates a token at the portal of url and returns the credential, or throws the portal's error. */
	static Credential generateToken(String url, String username, String password, int minutes) throws IOException {
		String context = serverContext(url);
		HttpURLConnection connection = (HttpURLConnection) new URL(context + "/sharing/rest/generateToken").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		String body = "f=json&referer=" + URLEncoder.encode(context, "UTF-8") + "&username=" + URLEncoder.encode(username, "UTF-8")
				+ "&password=" + URLEncoder.encode(password, "UTF-8") + (minutes > 0 ? "&expiration=" + minutes : "");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		String text;
		try (InputStream in = connection.getInputStream()) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try {
			JSONObject json = new JSONObject(text);
			if (json.has("error")) {
				throw new IOException(json.getJSONObject("error").optString("message"));
			}
			return new Credential(Engine.code("CoreArcGISCredentialType", "TOKENCREDENTIAL"), context, username,
					json.getString("token"), json.getLong("expires"), json.optBoolean("ssl"));
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/** Makes the credential of a token answer (see requestToken). */
	interface TokenAnswer {
		Credential credential(JSONObject answer) throws org.json.JSONException;
	}

	/**
	 * Asks the portal for a token, sent through the client (ShadowCoreRequestSender.post): the task completes with the
	 * credential, as an element of elementType, that [answer] makes of the portal's answer, or fails with errorType and the
	 * portal's message.
	 */
	static long requestToken(String url, java.util.Map<String, String> parameters, String errorType, String elementType, TokenAnswer answer) {
		Engine.Task task = Engine.pending();
		ShadowCoreRequestSender.post(url, parameters).whenComplete((body, error) -> {
			try {
				JSONObject json = error == null ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : null;
				if (json == null || json.has("error")) {
					String message = json == null ? error.getMessage() : json.getJSONObject("error").optString("message");
					Engine.complete(task, null, Engine.get(Engine.error(Engine.code("CoreErrorType", errorType), message, null)));
					return;
				}
				Engine.complete(task, new Engine.Element(Engine.code("CoreElementType", elementType), answer.credential(json)), null);
			} catch (org.json.JSONException e) {
				Engine.complete(task, null, Engine.get(Engine.failure(e)));
			}
		});
		return Engine.put(task);
	}

	/** The token of the credential that the environment's credential store holds for url, or null. */
	static String token(String url) {
		Object manager = ShadowCoreArcGISRuntimeEnvironment.settings.get("AuthenticationManager");
		long found = manager == null ? 0 : ShadowCoreArcGISCredentialStore.nativeGetCredential(Engine.put(Engine.<Manager>get((Long) manager).store), url);
		return found == 0 ? null : Engine.<Credential>get(found).token;
	}

	/** Calls the method of the Java object that a weak-reference helper handle points at. */
	static void callBack(long helper, String method, Class<?>[] types, Object... args) {
		if (helper == 0) {
			return;
		}
		Object owner = Engine.<WeakReference<?>>get(Engine.<Long>get(helper)).get();
		if (owner == null) {
			return;
		}
		try {
			owner.getClass().getMethod(method, types).invoke(owner, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
