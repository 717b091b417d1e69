/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreLocationDistanceMeasurement,
 * CoreAnalysis and CoreDistance: a distance measurement Model between two points; its horizontal
 * distance is planar (or, for WGS84 points, along the sphere of the WGS84 semi-major axis), its
 * vertical distance the difference of the z values, its direct distance their hypotenuse, each a
 * distance in meters. Moving either end reports the new distances. CoreLocationLineOfSight and CoreLineOfSight
 * (ShadowLocationLineOfSight, ShadowLineOfSight): a line of sight keeps its observer and target locations; whether
 * the target is visible needs the scene's surfaces, so it is unknown.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocationDistanceMeasurement", isInAndroidSdk = false)
public class ShadowCoreLocationDistanceMeasurement {

	@Implementation protected static long nativeCreateWithStartLocationEndLocation(long startLocation, long endLocation) {
		long handle = Model.create("locationDistanceMeasurement");
		Model measurement = Model.of(handle);
		measurement.props.put("type", "LOCATIONDISTANCEMEASUREMENT");
		measurement.props.put("start", Engine.get(startLocation));
		measurement.props.put("end", Engine.get(endLocation));
		measurement.props.put("unitSystem", Engine.code("CoreUnitSystem", "METRIC"));
		return handle;
	}

	/** The horizontal, vertical and direct distances in meters. */
	static double[] distances(Model measurement) {
		Shape start = (Shape) measurement.props.get("start");
		Shape end = (Shape) measurement.props.get("end");
		double[] a = start.point(), b = end.point();
		double horizontal;
		if (start.sr != null && start.sr.wkid == 4326) {
			double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
			horizontal = 2 * ShadowCoreCamera.R * Math.asin(Math.sqrt(h));
		} else {
			horizontal = Math.hypot(b[0] - a[0], b[1] - a[1]);
		}
		double vertical = Double.isNaN(a[2]) || Double.isNaN(b[2]) ? 0 : Math.abs(b[2] - a[2]);
		return new double[] {horizontal, vertical, Math.hypot(horizontal, vertical)};
	}

	private static long distance(long handle, int index) {
		Model distance = new Model("distance");
		distance.props.put("meters", distances(Model.of(handle))[index]);
		return Engine.put(distance);
	}

	private static void changed(long handle) {
		Model measurement = Model.of(handle);
		Object owner = measurement.callbacks.get("MeasurementChanged");
		if (owner != null) {
			try {
				owner.getClass().getMethod("onMeasurementChanged", long.class, long.class, long.class)
					.invoke(owner, distance(handle, 2), distance(handle, 0), distance(handle, 1));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Implementation protected static long nativeGetDirectDistance(long handle) { return distance(handle, 2); }
	@Implementation protected static long nativeGetHorizontalDistance(long handle) { return distance(handle, 0); }
	@Implementation protected static long nativeGetVerticalDistance(long handle) { return distance(handle, 1); }
	@Implementation protected static long nativeGetStartLocation(long handle) { return Engine.put(Model.of(handle).props.get("start")); }
	@Implementation protected static long nativeGetEndLocation(long handle) { return Engine.put(Model.of(handle).props.get("end")); }

	@Implementation protected static void nativeSetStartLocation(long handle, long value) {
		Model.of(handle).props.put("start", Engine.get(value));
		changed(handle);
	}

	@Implementation protected static void nativeSetEndLocation(long handle, long value) {
		Model.of(handle).props.put("end", Engine.get(value));
		changed(handle);
	}

	@Implementation protected static int nativeGetUnitSystem(long handle) { return (Integer) Model.of(handle).props.get("unitSystem"); }
	@Implementation protected static void nativeSetUnitSystem(long handle, int value) { Model.of(handle).props.put("unitSystem", value); }
	@Implementation protected static long nativeSetMeasurementChangedCallback(long handle, long helper) { return Model.callback(handle, "MeasurementChanged", helper); }

	@Implements(className = "com.sytenix.internal.jni.CoreAnalysis", isInAndroidSdk = false)
	public static class ShadowAnalysis {
		@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreAnalysisType", (String) Model.of(handle).props.get("type")); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreDistance", isInAndroidSdk = false)
	public static class ShadowDistance {
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreLocationLineOfSight", isInAndroidSdk = false)
	public static class ShadowLocationLineOfSight {
		@Implementation protected static long nativeCreateWithLocations(long observer, long target) {
			long handle = Model.create("locationLineOfSight");
			Model.of(handle).props.put("type", "LOCATIONLINEOFSIGHT");
			Model.of(handle).props.put("observer", Engine.get(observer));
			Model.of(handle).props.put("target", Engine.get(target));
			return handle;
		}
		@Implementation protected static long nativeGetObserverLocation(long handle) { return Engine.put(Model.of(handle).props.get("observer")); }
		@Implementation protected static long nativeGetTargetLocation(long handle) { return Engine.put(Model.of(handle).props.get("target")); }
		@Implementation protected static void nativeSetObserverLocation(long handle, long value) { Model.of(handle).props.put("observer", Engine.get(value)); }
		@Implementation protected static void nativeSetTargetLocation(long handle, long value) { Model.of(handle).props.put("target", Engine.get(value)); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreLineOfSight", isInAndroidSdk = false)
	public static class ShadowLineOfSight {
		/** The colours of all lines of sight, packed as ShadowCoreColor keeps them: obstructed red and visible green until set. */
		private static long obstructedColor = 0xff0000ffL, visibleColor = 0xff00ff00L;
		@Implementation protected static long nativeGetObstructedColor() { return Engine.put(obstructedColor); }
		@Implementation protected static void nativeSetObstructedColor(long color) { obstructedColor = Engine.<Long>get(color); }
		@Implementation protected static long nativeGetVisibleColor() { return Engine.put(visibleColor); }
		@Implementation protected static void nativeSetVisibleColor(long color) { visibleColor = Engine.<Long>get(color); }
		@Implementation protected static int nativeGetTargetVisibility(long handle) { return Engine.code("CoreLineOfSightTargetVisibility", "UNKNOWN"); }
		@Implementation protected static long nativeSetTargetVisibilityChangedCallback(long handle, long helper) { return Model.callback(handle, "TargetVisibilityChanged", helper); }
	}
}
