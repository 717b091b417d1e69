/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMapView: a map view Model: its map, and scale and rotation kept on the view;
 * its visible area is the rectangle its size covers at its centre and scale.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMapView", isInAndroidSdk = false)
public class ShadowCoreMapView {

	@Implementation protected static long nativeSetScaleChangedCallback(long handle, long helper) { return Model.callback(handle, "ScaleChanged", helper); }

	@Implementation protected static void nativeDestroyMapViewScaleChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRotationChangedCallback(long handle, long helper) { return Model.callback(handle, "RotationChanged", helper); }

	@Implementation protected static void nativeDestroyMapViewRotationChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetGeometryEditorChangedCallback(long handle, long helper) { return Model.callback(handle, "GeometryEditorChanged", helper); }

	@Implementation protected static void nativeDestroyMapViewGeometryEditorChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetGeometryEditorPerformSnapHapticCallback(long handle, long helper) { return Model.callback(handle, "GeometryEditorPerformSnapHaptic", helper); }

	@Implementation protected static void nativeDestroyMapViewGeometryEditorPerformSnapHapticCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeCreateWithWidthHeightDensityPulseThread(int width, int height, float density, int pulseThread) {
		long handle = Model.create("mapView");
		ShadowCoreGeoView.nativeResize(handle, width, height);
		return handle;
	}

	@Implementation protected static long nativeGetMap(long handle) { return Engine.put(Model.of(handle).props.get("map")); }

	@Implementation protected static void nativeSetMap(long handle, long map) { Model.of(handle).props.put("map", Engine.get(map)); }

	@Implementation protected static double nativeGetScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("scale", 100000.0); }

	@Implementation protected static double nativeGetRotation(long handle) { return 0; }

	@Implementation protected static double nativeGetUnitsPerDIP(long handle) { return ShadowCoreGeoView.toMap(handle, new double[] {0, 0})[2]; }

	@Implementation protected static long nativeScreenToLocation(long handle, double[] screen) {
		double[] at = ShadowCoreGeoView.toMap(handle, screen);
		return Engine.put(Shape.point(at[0], at[1], Double.NaN, Double.NaN, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false));
	}

	/** The map area the view shows: its corners from its centre, scale and size. */
	@Implementation protected static long nativeGetVisibleArea(long handle) {
		double[] a = ShadowCoreGeoView.toMap(handle, new double[] {0, 0});
		double[] b = ShadowCoreGeoView.toMap(handle, new double[] {ShadowCoreGeoView.nativeGetWidth(handle), ShadowCoreGeoView.nativeGetHeight(handle)});
		java.util.List<double[]> ring = new java.util.ArrayList<>(java.util.List.of(new double[] {a[0], a[1], 0, 0}, new double[] {b[0], a[1], 0, 0},
				new double[] {b[0], b[1], 0, 0}, new double[] {a[0], b[1], 0, 0}));
		java.util.List<java.util.List<double[]>> parts = new java.util.ArrayList<>();
		parts.add(ring);
		return Engine.put(new Shape(Shape.POLYGON, parts, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false));
	}

	@Implementation protected static double[] nativeLocationToScreen(long handle, long point) {
		double[] origin = ShadowCoreGeoView.toMap(handle, new double[] {0, 0});
		double[] p = ShadowCoreGeometry.shape(point).point();
		return new double[] {(p[0] - origin[0]) / origin[2], (origin[1] - p[1]) / origin[2]};
	}

	/** The view's location display, made on first read. */
	@Implementation protected static long nativeGetLocationDisplay(long handle) {
		return Engine.put(Model.of(handle).props.computeIfAbsent("locationDisplay", k -> Model.of(ShadowCoreLocationDisplay.nativeCreate())));
	}
}
