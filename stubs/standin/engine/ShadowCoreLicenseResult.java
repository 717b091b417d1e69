/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLicenseResult: the status that the
 * refused license got.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLicenseResult", isInAndroidSdk = false)
public class ShadowCoreLicenseResult {

	@Implementation protected static int nativeGetLicenseStatus(long handle) { return Engine.<Integer>get(handle); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
