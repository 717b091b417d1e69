/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePortalInfo: the portals/self JSON.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePortalInfo", isInAndroidSdk = false)
public class ShadowCorePortalInfo {

	@Implementation protected static long nativeCreate(String json) { return Engine.put(json); }

	@Implementation protected static byte[] nativeToJSON(long handle) { return ShadowCoreArcGISCredential.bytes(Engine.get(handle)); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
