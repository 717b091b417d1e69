/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFloorLevel: a level Model read by
 * ShadowCoreFloorFacility (id, vertical order, level number, short and long name, footprint, facility); its visibility reads back as set.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFloorLevel", isInAndroidSdk = false)
public class ShadowCoreFloorLevel {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static long nativeGetFacility(long handle) { return Engine.put(Model.of(handle).props.get("facility")); }
	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(Model.of(handle).props.get("geometry")); }
	@Implementation protected static byte[] nativeGetLevelId(long handle) { return ShadowCoreFloorFacility.text(handle, "id"); }
	@Implementation protected static int nativeGetLevelNumber(long handle) { return (Integer) Model.of(handle).props.get("levelNumber"); }
	@Implementation protected static byte[] nativeGetLongName(long handle) { return ShadowCoreFloorFacility.text(handle, "longName"); }
	@Implementation protected static byte[] nativeGetShortName(long handle) { return ShadowCoreFloorFacility.text(handle, "shortName"); }
	@Implementation protected static int nativeGetVerticalOrder(long handle) { return (Integer) Model.of(handle).props.get("verticalOrder"); }
	@Implementation protected static boolean nativeGetVisible(long handle) { return (Boolean) Model.of(handle).props.get("visible"); }
	@Implementation protected static void nativeSetVisible(long handle, boolean value) { Model.of(handle).props.put("visible", value); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
}
