/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreGeoprocessingParameter and its
 * long, linear unit and features kinds: a parameter Model of one parameter type whose value,
 * distance and unit, or URL and features (a query result, with none set an empty one) read back as set.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingParameter", isInAndroidSdk = false)
public class ShadowCoreGeoprocessingParameter {

	static long create(String type, String name, Object value) {
		long handle = Model.create("geoprocessingParameter");
		Model.of(handle).props.put("type", type);
		Model.of(handle).props.put(name, value);
		return handle;
	}

	static Object get(long handle, String name) { return Model.of(handle).props.get(name); }

	static void set(long handle, String name, Object value) { Model.of(handle).props.put(name, value); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreGeoprocessingParameterType", (String) get(handle, "type")); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingLong", isInAndroidSdk = false)
	public static class ShadowLong {
		@Implementation protected static long nativeCreate() { return nativeCreateWithValue(0); }
		@Implementation protected static long nativeCreateWithValue(int value) { return create("GEOPROCESSINGLONG", "value", value); }
		@Implementation protected static int nativeGetValue(long handle) { return (Integer) get(handle, "value"); }
		@Implementation protected static void nativeSetValue(long handle, int value) { set(handle, "value", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingLinearUnit", isInAndroidSdk = false)
	public static class ShadowLinearUnit {
		@Implementation protected static long nativeCreate() { return nativeCreateWithDistance(0); }
		@Implementation protected static long nativeCreateWithDistance(double distance) { return nativeCreateWithDistanceUnits(distance, Engine.code("CoreGeoprocessingLinearUnits", "METER")); }
		@Implementation protected static long nativeCreateWithDistanceUnits(double distance, int units) {
			long handle = create("GEOPROCESSINGLINEARUNIT", "distance", distance);
			set(handle, "unit", units);
			return handle;
		}
		@Implementation protected static double nativeGetDistance(long handle) { return (Double) get(handle, "distance"); }
		@Implementation protected static void nativeSetDistance(long handle, double value) { set(handle, "distance", value); }
		@Implementation protected static int nativeGetUnit(long handle) { return (Integer) get(handle, "unit"); }
		@Implementation protected static void nativeSetUnit(long handle, int value) { set(handle, "unit", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingFeatures", isInAndroidSdk = false)
	public static class ShadowFeatures {
		@Implementation protected static long nativeCreate() { return create("GEOPROCESSINGFEATURES", "url", null); }
		@Implementation protected static long nativeCreateWithUrl(String url) { return create("GEOPROCESSINGFEATURES", "url", url); }
		@Implementation protected static byte[] nativeGetUrl(long handle) {
			Object url = get(handle, "url");
			return url == null ? null : ((String) url).getBytes(StandardCharsets.UTF_8);
		}
		@Implementation protected static void nativeSetUrl(long handle, String value) { set(handle, "url", value); }
		@Implementation protected static long nativeCreateWithFeatures(long features) { return create("GEOPROCESSINGFEATURES", "features", Engine.get(features)); }
		@Implementation protected static long nativeGetFeatures(long handle) {
			if (get(handle, "features") == null) {
				Model none = new Model("queryResult");
				none.props.put("features", java.util.List.of());
				none.props.put("fields", java.util.List.of());
				set(handle, "features", new Engine.Element(Engine.code("CoreElementType", "FEATUREQUERYRESULT"), none));
			}
			return Engine.put(get(handle, "features"));
		}
		@Implementation protected static void nativeSetFeatures(long handle, long value) { set(handle, "features", Engine.get(value)); }
		@Implementation protected static boolean nativeGetCanFetchOutputFeatures(long handle) { return false; }
	}
}
