/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLNode: a KML node Model of one
 * node type (props "type"), with the name that is set on it.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLNode", isInAndroidSdk = false)
public class ShadowCoreKMLNode {

	static long create(String type) {
		long handle = Model.create("kmlnode");
		Model.of(handle).props.put("type", type);
		return handle;
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreKMLNodeType", (String) Model.of(handle).props.get("type")); }

	@Implementation protected static byte[] nativeGetName(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("name", "")).getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetName(long handle, String value) { Model.of(handle).props.put("name", value); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
