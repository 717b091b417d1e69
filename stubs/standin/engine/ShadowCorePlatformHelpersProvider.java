/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePlatformHelpersProvider: the
 * provider and its registered callbacks are kept; the stand-in formats nothing itself.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePlatformHelpersProvider", isInAndroidSdk = false)
public class ShadowCorePlatformHelpersProvider {

	@Implementation protected static long nativeCreate() { return Engine.put(new Object()); }

	@Implementation protected static long nativeSetApplicationLocaleCallback(long handle, long helper) { return Engine.put(helper); }
	@Implementation protected static long nativeSetConvertDateTimeCallback(long handle, long helper) { return Engine.put(helper); }
	@Implementation protected static long nativeSetConvertNumberCallback(long handle, long helper) { return Engine.put(helper); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
