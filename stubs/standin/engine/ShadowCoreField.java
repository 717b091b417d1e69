/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreField: a field Model of a service table (read from the
 * service's layer info, see ShadowCoreServiceFeatureTable): its name, alias and type.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreField", isInAndroidSdk = false)
public class ShadowCoreField {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static byte[] nativeGetAlias(long handle) { return ((String) Model.of(handle).props.get("alias")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static int nativeGetFieldType(long handle) { return Engine.code("CoreFieldType", (String) Model.of(handle).props.get("type")); }
}
