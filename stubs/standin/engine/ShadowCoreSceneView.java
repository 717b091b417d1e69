/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreSceneView: a scene view Model of a size (see
 * ShadowCoreGeoView) with its scene and memory limit; it draws nothing. Its camera (see ShadowCoreCamera) is the one
 * last set (an animation ends at once), at first one 10 km above 0, 0; its field of view (45 degrees at first) spans
 * the view's width. Screen points map to WGS84 locations on the ground (z 0) and back as seen by the camera looking
 * straight down (its pitch and roll are not applied), turned by its heading; a point outside the view is not on
 * screen.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreSceneView", isInAndroidSdk = false)
public class ShadowCoreSceneView {

	@Implementation protected static long nativeCreateWithWidthHeightDensityPulseThread(int width, int height, float density, int pulseThread) {
		long handle = Model.create("sceneView");
		ShadowCoreGeoView.nativeResize(handle, width, height);
		return handle;
	}

	@Implementation protected static long nativeGetScene(long handle) { return Engine.put(Model.of(handle).props.get("scene")); }

	@Implementation protected static void nativeSetScene(long handle, long scene) { Model.of(handle).props.put("scene", Engine.get(scene)); }

	@Implementation protected static void nativeSetTotalMemory(long handle, long totalMemory) { Model.of(handle).props.put("totalMemory", totalMemory); }

	@Implementation protected static long nativeSetTotalMemoryCallback(long handle, long helper) { return Model.callback(handle, "TotalMemory", helper); }

	@Implementation protected static void nativeDestroySceneViewTotalMemoryCallback(long handle, long callback) { Engine.free(callback); }

	private static long camera(long handle) {
		Model view = Model.of(handle);
		return Engine.put(view.props.computeIfAbsent("camera", k -> Engine.get(ShadowCoreCamera.create(0, 0, 10000, 0, 0, 0))));
	}

	@Implementation protected static long nativeGetCurrentViewpointCamera(long handle) { return camera(handle); }
	@Implementation protected static void nativeSetViewpointCamera(long handle, long camera) { Model.of(handle).props.put("camera", Engine.get(camera)); }

	@Implementation protected static long nativeSetViewpointCameraAsync(long handle, long camera) {
		nativeSetViewpointCamera(handle, camera);
		return Engine.task(ShadowCoreElement.element("BOOL", true), 0);
	}

	@Implementation protected static long nativeSetViewpointCameraWithDurationAsync(long handle, long camera, float duration) { return nativeSetViewpointCameraAsync(handle, camera); }

	@Implementation protected static double nativeGetFieldOfView(long handle) { return (Double) Model.of(handle).props.getOrDefault("fieldOfView", 45.0); }
	@Implementation protected static void nativeSetFieldOfView(long handle, double value) { Model.of(handle).props.put("fieldOfView", value); }
	@Implementation protected static double nativeGetFieldOfViewDistortionRatio(long handle) { return (Double) Model.of(handle).props.getOrDefault("distortionRatio", 1.0); }

	@Implementation protected static void nativeSetFieldOfViewAndDistortionRatio(long handle, double angle, double distortionRatio) {
		nativeSetFieldOfView(handle, angle);
		Model.of(handle).props.put("distortionRatio", distortionRatio);
	}

	/** Meters on the ground per pixel: the ground the field of view spans from the camera's altitude, over the width. */
	private static double resolution(long handle, double[] camera) {
		return 2 * camera[2] * Math.tan(Math.toRadians(nativeGetFieldOfView(handle) / 2)) / ShadowCoreGeoView.nativeGetWidth(handle);
	}

	@Implementation protected static long nativeLocationToScreen(long handle, long point) {
		Shape shape = Engine.get(point);
		double[] p = shape.point();
		double longitude = p[0], latitude = p[1];
		if (shape.sr != null && shape.sr.wkid == 3857) {
			longitude = Math.toDegrees(p[0] / ShadowCoreCamera.R);
			latitude = Math.toDegrees(2 * Math.atan(Math.exp(p[1] / ShadowCoreCamera.R)) - Math.PI / 2);
		}
		double[] c = ShadowCoreCamera.values(camera(handle));
		double east = ShadowCoreCamera.R * Math.toRadians(longitude - c[1]) * Math.cos(Math.toRadians(c[0]));
		double north = ShadowCoreCamera.R * Math.toRadians(latitude - c[0]);
		double heading = Math.toRadians(c[3]), resolution = resolution(handle, c);
		int width = ShadowCoreGeoView.nativeGetWidth(handle), height = ShadowCoreGeoView.nativeGetHeight(handle);
		double x = width / 2.0 + (east * Math.cos(heading) - north * Math.sin(heading)) / resolution;
		double y = height / 2.0 - (east * Math.sin(heading) + north * Math.cos(heading)) / resolution;
		boolean onScreen = x >= 0 && x <= width && y >= 0 && y <= height;
		return ShadowCoreCamera.ShadowLocationToScreenResult.create(x, y, onScreen ? "VISIBLE" : "NOTONSCREEN");
	}

	@Implementation protected static long nativeScreenToBaseSurface(long handle, double[] screenCoordinate) {
		double[] c = ShadowCoreCamera.values(camera(handle));
		double heading = Math.toRadians(c[3]), resolution = resolution(handle, c);
		double right = (screenCoordinate[0] - ShadowCoreGeoView.nativeGetWidth(handle) / 2.0) * resolution;
		double up = (ShadowCoreGeoView.nativeGetHeight(handle) / 2.0 - screenCoordinate[1]) * resolution;
		double east = right * Math.cos(heading) + up * Math.sin(heading), north = up * Math.cos(heading) - right * Math.sin(heading);
		double latitude = c[0] + Math.toDegrees(north / ShadowCoreCamera.R);
		double longitude = c[1] + Math.toDegrees(east / (ShadowCoreCamera.R * Math.cos(Math.toRadians(c[0]))));
		return Engine.put(Shape.point(longitude, latitude, 0, Double.NaN, new Shape.SpatialRef(4326), true, false));
	}

	@Implementation protected static long nativeScreenToLocationAsync(long handle, double[] screenCoordinate) {
		return Engine.task(ShadowCoreElement.element("GEOMETRY", Engine.get(nativeScreenToBaseSurface(handle, screenCoordinate))), 0);
	}
}
