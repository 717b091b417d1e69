/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGUID: a GUID is kept as the text
 * it was made from; text that is not a GUID (with or without braces) is refused.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGUID", isInAndroidSdk = false)
public class ShadowCoreGUID {

	@Implementation protected static long nativeCreate() { return Engine.put(UUID.randomUUID().toString()); }

	@Implementation protected static long nativeCreateFromString(String id) {
		String text = id.startsWith("{") && id.endsWith("}") ? id.substring(1, id.length() - 1) : id;
		UUID.fromString(text);
		return Engine.put(id);
	}

	@Implementation protected static boolean nativeEquals(long handle, long other) {
		return other != 0 && Engine.get(handle).equals(Engine.get(other));
	}

	@Implementation protected static long nativeHash(long handle) { return Engine.get(handle).hashCode(); }

	@Implementation protected static byte[] nativeToString(long handle) {
		String text = Engine.get(handle);
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
