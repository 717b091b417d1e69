/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeotrigger: a geotrigger Model: its feed, message expression and name.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeotrigger", isInAndroidSdk = false)
public class ShadowCoreGeotrigger {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreGeotriggerType", "FENCEGEOTRIGGER"); }

	@Implementation protected static long nativeGetFeed(long handle) { return Engine.put(Model.of(handle).props.get("feed")); }

	@Implementation protected static long nativeGetMessageExpression(long handle) { return Engine.put(Model.of(handle).props.get("message")); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "name"); }
}
