/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIndoorsLocationDataSourceConfiguration:
 * a Model whose settings read back as set; GNSS is enabled until set otherwise, the rest disabled.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreIndoorsLocationDataSourceConfiguration", isInAndroidSdk = false)
public class ShadowCoreIndoorsLocationDataSourceConfiguration {

	@Implementation protected static long nativeCreate() { return Model.create("indoorsConfiguration"); }

	@Implementation protected static long nativeClone(long handle) {
		long clone = nativeCreate();
		Model.of(clone).props.putAll(Model.of(handle).props);
		return clone;
	}

	private static boolean get(long handle, String key) { return (Boolean) Model.of(handle).props.getOrDefault(key, key.equals("gnss")); }

	private static void set(long handle, String key, Object value) { Model.of(handle).props.put(key, value); }

	@Implementation protected static boolean nativeGetAreInfoMessagesEnabled(long handle) { return get(handle, "infoMessages"); }
	@Implementation protected static void nativeSetAreInfoMessagesEnabled(long handle, boolean value) { set(handle, "infoMessages", value); }
	@Implementation protected static boolean nativeGetIsGNSSEnabled(long handle) { return get(handle, "gnss"); }
	@Implementation protected static void nativeSetGNSSEnabled(long handle, boolean value) { set(handle, "gnss", value); }
	@Implementation protected static boolean nativeGetIsIPSAreaSnappingEnabled(long handle) { return get(handle, "areaSnapping"); }
	@Implementation protected static void nativeSetIPSAreaSnappingEnabled(long handle, boolean value) { set(handle, "areaSnapping", value); }
	@Implementation protected static boolean nativeGetIsMotionSmoothingEnabled(long handle) { return get(handle, "motionSmoothing"); }
	@Implementation protected static void nativeSetMotionSmoothingEnabled(long handle, boolean value) { set(handle, "motionSmoothing", value); }
	@Implementation protected static boolean nativeGetIsPathSnappingEnabled(long handle) { return get(handle, "pathSnapping"); }
	@Implementation protected static void nativeSetPathSnappingEnabled(long handle, boolean value) { set(handle, "pathSnapping", value); }
	@Implementation protected static boolean nativeGetIsStationarySmoothingEnabled(long handle) { return get(handle, "stationarySmoothing"); }
	@Implementation protected static void nativeSetStationarySmoothingEnabled(long handle, boolean value) { set(handle, "stationarySmoothing", value); }
	@Implementation protected static double nativeGetPathSnappingDistance(long handle) { return (Double) Model.of(handle).props.getOrDefault("snappingDistance", 0.0); }
	@Implementation protected static void nativeSetPathSnappingDistance(long handle, double value) { set(handle, "snappingDistance", value); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
