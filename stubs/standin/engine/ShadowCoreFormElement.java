/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFormElement: form element Models
 * (so far field elements) compare as the same Model; a label (the field's alias) and no description.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFormElement", isInAndroidSdk = false)
public class ShadowCoreFormElement {

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreFormElementType", "FIELDFORMELEMENT"); }

	@Implementation protected static boolean nativeGetIsVisible(long handle) { return true; }

	@Implementation protected static byte[] nativeGetLabel(long handle) { return String.valueOf(Model.of(handle).props.getOrDefault("label", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static byte[] nativeGetDescription(long handle) { return String.valueOf(Model.of(handle).props.getOrDefault("description", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static boolean nativeEquals(long handle, long other) { return Engine.get(handle) == Engine.get(other); }

	@Implementation protected static long nativeHash(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
