/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISCredential (and the credential
 * kinds that share its natives): reads an Auth.Credential.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every native call here reads the Auth.Credential stored in Engine under the handle. Validity is
 * only an expiry later than the current clock. The referer read back is the server context.
 * Equality means both handles hold the same credential object, and handle 0 is never equal.
 */
@Implements(className = "com.sytenix.internal.jni.CoreArcGISCredential", isInAndroidSdk = false)
public class ShadowCoreArcGISCredential {

	@Implementation protected static int nativeGetObjectType(long handle) { return credential(handle).type; }

	@Implementation protected static byte[] nativeGetServerContext(long handle) { return bytes(credential(handle).serverContext); }

	@Implementation protected static byte[] nativeGetUsername(long handle) { return bytes(credential(handle).username); }

	@Implementation protected static byte[] nativeGetReferer(long handle) { return bytes(credential(handle).serverContext); }

	@Implementation protected static boolean nativeIsValid(long handle) { return credential(handle).expires > System.currentTimeMillis(); }

	@Implementation protected static boolean nativeIsTokenInHeaderSupported(long handle) { return false; }

	@Implementation protected static long nativeHash(long handle) { return credential(handle).hashCode(); }

	@Implementation protected static boolean nativeEquals(long handle, long other) { return other != 0 && credential(handle) == credential(other); }

	@Implementation protected static long nativeGetArcGISTokenInfoAsync(long handle) {
		long info = Engine.put(new Engine.Element(Engine.code("CoreElementType", "ARCGISTOKENINFO"), credential(handle)));
		return Engine.task(info, 0);
	}

	/** The credential as JSON (a persistent credential store keeps it so), and back. */
	@Implementation protected static byte[] nativeToJSON(long handle) {
		Auth.Credential c = credential(handle);
		try {
			return bytes(new JSONObject().put("type", c.type).put("serverContext", c.serverContext).put("username", c.username)
				.put("token", c.token).put("expires", c.expires).put("ssl", c.ssl).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation protected static long nativeFromJSON(String json) {
		try {
			JSONObject o = new JSONObject(json);
			return Engine.put(new Auth.Credential(o.getInt("type"), o.getString("serverContext"), o.optString("username", null),
				o.getString("token"), o.getLong("expires"), o.getBoolean("ssl")));
		} catch (JSONException e) {
			return 0;
		}
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static Auth.Credential credential(long handle) {
		return Engine.get(handle);
	}

	static byte[] bytes(String value) {
		return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
	}
}
