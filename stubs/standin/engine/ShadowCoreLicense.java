/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLicense: the license in force,
 * which stays the one without a key (see ShadowCoreArcGISRuntimeEnvironment).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLicense", isInAndroidSdk = false)
public class ShadowCoreLicense {

	@Implementation protected static int nativeGetLevel(long handle) { return Engine.<int[]>get(handle)[0]; }

	@Implementation protected static int nativeGetLicenseStatus(long handle) { return Engine.<int[]>get(handle)[1]; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
