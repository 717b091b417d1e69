/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFloorSite: a site Model read by
 * ShadowCoreFloorFacility (its id, name and facilities; no geometry).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFloorSite", isInAndroidSdk = false)
public class ShadowCoreFloorSite {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static byte[] nativeGetSiteId(long handle) { return ShadowCoreFloorFacility.text(handle, "id"); }
	@Implementation protected static byte[] nativeGetName(long handle) { return ShadowCoreFloorFacility.text(handle, "name"); }
	@Implementation protected static long nativeGetFacilities(long handle) { return Engine.put(Model.vector(Model.of(handle), "facilities", "FLOORFACILITY")); }
	@Implementation protected static long nativeGetGeometry(long handle) { return 0; }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
}
