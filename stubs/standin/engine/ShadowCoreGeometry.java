/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeometry (and, through it, of
 * CorePoint, CoreEnvelope, CorePolyline, CorePolygon, CoreMultipoint): an immutable Shape.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeometry", isInAndroidSdk = false)
public class ShadowCoreGeometry {

	static Shape shape(long handle) { return Engine.get(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return shape(handle).type; }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(shape(handle).sr); }

	@Implementation protected static long nativeGetExtent(long handle) { return Engine.put(shape(handle).extent()); }

	@Implementation protected static boolean nativeIsEmpty(long handle) { return shape(handle).isEmpty(); }

	@Implementation protected static boolean nativeGetHasZ(long handle) { return shape(handle).hasZ; }

	@Implementation protected static boolean nativeGetHasM(long handle) { return shape(handle).hasM; }

	@Implementation protected static byte[] nativeToJSON(long handle) { return shape(handle).toJson().getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static long nativeFromJSON(String json) { return nativeFromJSON(json, 0); }

	/** A geometry of the REST JSON form that toJSON writes, in [spatialReference] where the JSON names none. */
	@Implementation protected static long nativeFromJSON(String json, long spatialReference) {
		try {
			org.json.JSONObject o = new org.json.JSONObject(json);
			org.json.JSONObject srJson = o.optJSONObject("spatialReference");
			Shape.SpatialRef sr = srJson != null ? new Shape.SpatialRef(srJson.optInt("latestWkid", srJson.optInt("wkid"))) : Engine.get(spatialReference);
			boolean hasZ = o.optBoolean("hasZ"), hasM = o.optBoolean("hasM");
			if (o.has("x")) {
				return Engine.put(Shape.point(o.getDouble("x"), o.getDouble("y"), o.optDouble("z"), o.optDouble("m"), sr, o.has("z"), o.has("m")));
			}
			if (o.has("xmin")) {
				return Engine.put(Shape.envelope(o.getDouble("xmin"), o.getDouble("ymin"), o.getDouble("xmax"), o.getDouble("ymax"),
						Double.NaN, Double.NaN, Double.NaN, Double.NaN, sr, false, false));
			}
			int type = o.has("paths") ? Shape.POLYLINE : o.has("rings") ? Shape.POLYGON : Shape.MULTIPOINT;
			org.json.JSONArray parts = o.getJSONArray(type == Shape.POLYLINE ? "paths" : type == Shape.POLYGON ? "rings" : "points");
			if (type == Shape.MULTIPOINT) {
				parts = new org.json.JSONArray().put(parts);
			}
			java.util.List<java.util.List<double[]>> list = new java.util.ArrayList<>();
			for (int i = 0; i < parts.length(); i++) {
				java.util.List<double[]> points = new java.util.ArrayList<>();
				for (int j = 0; j < parts.getJSONArray(i).length(); j++) {
					org.json.JSONArray p = parts.getJSONArray(i).getJSONArray(j);
					points.add(new double[] {p.getDouble(0), p.getDouble(1), hasZ ? p.optDouble(2) : Double.NaN, hasM ? p.optDouble(hasZ ? 3 : 2) : Double.NaN});
				}
				list.add(points);
			}
			return Engine.put(new Shape(type, list, sr, hasZ, hasM));
		} catch (org.json.JSONException e) {
			return 0;
		}
	}

	@Implementation protected static boolean nativeEquals(long handle, long other) { return shape(handle).sameAs(shape(other)); }

	@Implementation protected static long nativeGetHash(long handle) { return shape(handle).type * 31L + shape(handle).parts.size(); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
