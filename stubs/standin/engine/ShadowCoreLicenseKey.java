/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLicenseKey: a key is kept as its
 * text; it is not checked here (setting it is refused, see ShadowCoreArcGISRuntimeEnvironment).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLicenseKey", isInAndroidSdk = false)
public class ShadowCoreLicenseKey {

	@Implementation protected static long nativeCreate(String key) { return Engine.put(new StringBuilder(key)); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
