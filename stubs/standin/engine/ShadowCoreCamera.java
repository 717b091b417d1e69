/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreCamera and CoreLocationToScreenResult:
 * a camera Model at a WGS84 location (latitude, longitude, altitude) with heading, pitch and roll; a
 * camera made to look at a point stands at the distance from it, back along its heading and raised by its
 * pitch (0 looks straight down), on the sphere of the WGS84 semi-major axis. A camera elevated, moved
 * forward (along its line of sight) or rotated to new angles is a new camera. A location-to-screen result
 * keeps its screen point and visibility.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreCamera", isInAndroidSdk = false)
public class ShadowCoreCamera {
	static final double R = 6378137.0;

	static long create(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
		long handle = Model.create("camera");
		Model.of(handle).props.put("values", new double[] {latitude, longitude, altitude, heading, pitch, roll});
		return handle;
	}

	/** latitude, longitude, altitude, heading, pitch, roll */
	static double[] values(long handle) { return (double[]) Model.of(handle).props.get("values"); }

	@Implementation protected static long nativeCreateWithLatLongAltitudeHeadingPitchRoll(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
		return create(latitude, longitude, altitude, heading, pitch, roll);
	}

	@Implementation protected static long nativeCreateWithLocationHeadingPitchRoll(long location, double heading, double pitch, double roll) {
		double[] p = ((Shape) Engine.get(location)).point();
		return create(p[1], p[0], Double.isNaN(p[2]) ? 0 : p[2], heading, pitch, roll);
	}

	@Implementation protected static long nativeCreateWithLookAtPointDistanceHeadingPitchRoll(long lookAtPoint, double distance, double heading, double pitch, double roll) {
		double[] p = ((Shape) Engine.get(lookAtPoint)).point();
		double back = distance * Math.sin(Math.toRadians(pitch));
		double north = -back * Math.cos(Math.toRadians(heading)), east = -back * Math.sin(Math.toRadians(heading));
		double latitude = p[1] + Math.toDegrees(north / R);
		double longitude = p[0] + Math.toDegrees(east / (R * Math.cos(Math.toRadians(p[1]))));
		return create(latitude, longitude, (Double.isNaN(p[2]) ? 0 : p[2]) + distance * Math.cos(Math.toRadians(pitch)), heading, pitch, roll);
	}

	/** A camera moved by the distances north and east (meters, on the sphere) and up. */
	private static long moved(double[] v, double north, double east, double up) {
		return create(v[0] + Math.toDegrees(north / R), v[1] + Math.toDegrees(east / (R * Math.cos(Math.toRadians(v[0])))), v[2] + up, v[3], v[4], v[5]);
	}

	@Implementation protected static long nativeElevate(long handle, double deltaAltitude) { return moved(values(handle), 0, 0, deltaAltitude); }

	@Implementation protected static long nativeMoveForward(long handle, double distance) {
		double[] v = values(handle);
		double ahead = distance * Math.sin(Math.toRadians(v[4]));
		return moved(v, ahead * Math.cos(Math.toRadians(v[3])), ahead * Math.sin(Math.toRadians(v[3])), -distance * Math.cos(Math.toRadians(v[4])));
	}

	@Implementation protected static long nativeRotateTo(long handle, double heading, double pitch, double roll) {
		double[] v = values(handle);
		return create(v[0], v[1], v[2], heading, pitch, roll);
	}

	@Implementation protected static long nativeGetLocation(long handle) {
		double[] v = values(handle);
		return Engine.put(Shape.point(v[1], v[0], v[2], Double.NaN, new Shape.SpatialRef(4326), true, false));
	}

	@Implementation protected static double nativeGetHeading(long handle) { return values(handle)[3]; }
	@Implementation protected static double nativeGetPitch(long handle) { return values(handle)[4]; }
	@Implementation protected static double nativeGetRoll(long handle) { return values(handle)[5]; }
	@Implementation protected static boolean nativeEquals(long handle, long other) { return java.util.Arrays.equals(values(handle), values(other)); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreLocationToScreenResult", isInAndroidSdk = false)
	public static class ShadowLocationToScreenResult {
		static long create(double x, double y, String visibility) {
			long handle = Model.create("locationToScreenResult");
			Model.of(handle).props.put("point", new double[] {x, y});
			Model.of(handle).props.put("visibility", visibility);
			return handle;
		}

		@Implementation protected static double[] nativeGetScreenPoint(long handle) { return (double[]) Model.of(handle).props.get("point"); }
		@Implementation protected static int nativeGetVisibility(long handle) { return Engine.code("CoreSceneLocationVisibility", (String) Model.of(handle).props.get("visibility")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
