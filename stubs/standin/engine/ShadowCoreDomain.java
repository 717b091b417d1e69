/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDomain: the coded value domain
 * Model of a served field (read from the service, see ShadowCoreServiceFeatureTable), with its name.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreDomain", isInAndroidSdk = false)
public class ShadowCoreDomain {

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreDomainType", "CODEDVALUEDOMAIN"); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
