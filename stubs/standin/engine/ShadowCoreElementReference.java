/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreElementReference: a slot for one
 * element, which the engine creates when it asks the client for a value (Engine.reference).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreElementReference", isInAndroidSdk = false)
public class ShadowCoreElementReference {

	@Implementation protected static long nativeGetValue(long handle) { return Engine.put(slot(handle)[0]); }

	@Implementation protected static void nativeSetValue(long handle, long value) { slot(handle)[0] = Engine.get(value); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static Object[] slot(long handle) {
		return Engine.get(handle);
	}
}
