/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDateTime: milliseconds since the
 * Unix epoch.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreDateTime", isInAndroidSdk = false)
public class ShadowCoreDateTime {

	@Implementation protected static long nativeFromUnixMilliseconds(long milliseconds) { return Engine.put(milliseconds); }

	@Implementation protected static long nativeToUnixMilliseconds(long handle) { return Engine.<Long>get(handle); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
