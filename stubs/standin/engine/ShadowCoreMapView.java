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
		Model.of(handle).props.put("density", (double) density);
		return handle;
	}

	@Implementation protected static long nativeGetMap(long handle) { return Engine.put(Model.of(handle).props.get("map")); }

	@Implementation protected static void nativeSetMap(long handle, long map) { Model.of(handle).props.put("map", Engine.get(map)); }

	@Implementation protected static double nativeGetScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("scale", 100000.0); }

	@Implementation protected static double nativeGetRotation(long handle) { return (Double) Model.of(handle).props.getOrDefault("rotation", 0.0); }

	/** Centres the view on [center], at [scale] unless that is NaN; scale and rotation changes are reported. */
	static void show(long handle, Shape center, double scale, double rotation) {
		Model view = Model.of(handle);
		double[] b = center.bounds();
		view.props.put("center", new double[] {(b[0] + b[2]) / 2, (b[1] + b[3]) / 2});
		view.props.put("viewpointSr", center.sr);
		if (!Double.isNaN(scale) && scale != nativeGetScale(handle)) {
			view.props.put("scale", scale);
			Model.call(view, "ScaleChanged", "onScaleChanged", null, null);
		}
		if (!Double.isNaN(rotation) && rotation != nativeGetRotation(handle)) {
			view.props.put("rotation", rotation);
			Model.call(view, "RotationChanged", "onRotationChanged", null, null);
		}
		Model.call(view, "ViewpointChanged", "onViewpointChanged", null, null);
	}

	/** The scale at which the extent of [geometry] fills the view but for [padding] DIPs on each side (NaN when it has no size). */
	static double fit(long handle, Shape geometry, double padding) {
		double[] b = geometry.bounds();
		double inset = 2 * padding * (Double) Model.of(handle).props.getOrDefault("density", 1.0);
		double width = ShadowCoreGeoView.nativeGetWidth(handle) - inset, height = ShadowCoreGeoView.nativeGetHeight(handle) - inset;
		double resolution = Math.max((b[2] - b[0]) / width, (b[3] - b[1]) / height);
		return width <= 0 || height <= 0 || !(resolution > 0) ? Double.NaN : resolution * ShadowCoreGeoView.DOTS_PER_METER;
	}

	private static long done() { return Engine.task(ShadowCoreElement.element("BOOL", true), 0); }

	@Implementation protected static long nativeSetViewpointCenterAsync(long handle, long center) {
		show(handle, ShadowCoreGeometry.shape(center), Double.NaN, Double.NaN);
		return done();
	}

	@Implementation protected static long nativeSetViewpointCenterWithScaleAsync(long handle, long center, double scale) {
		show(handle, ShadowCoreGeometry.shape(center), scale, Double.NaN);
		return done();
	}

	@Implementation protected static long nativeSetViewpointGeometryAsync(long handle, long geometry) { return nativeSetViewpointGeometryWithPaddingAsync(handle, geometry, 0); }

	@Implementation protected static long nativeSetViewpointGeometryWithPaddingAsync(long handle, long geometry, double padding) {
		Shape shape = ShadowCoreGeometry.shape(geometry);
		show(handle, shape, fit(handle, shape, padding), Double.NaN);
		return done();
	}

	@Implementation protected static long nativeSetViewpointRotationAsync(long handle, double angle) {
		Model view = Model.of(handle);
		view.props.put("rotation", angle);
		Model.call(view, "RotationChanged", "onRotationChanged", null, null);
		Model.call(view, "ViewpointChanged", "onViewpointChanged", null, null);
		return done();
	}

	@Implementation protected static long nativeSetViewpointScaleAsync(long handle, double scale) {
		Model view = Model.of(handle);
		view.props.put("scale", scale);
		Model.call(view, "ScaleChanged", "onScaleChanged", null, null);
		Model.call(view, "ViewpointChanged", "onViewpointChanged", null, null);
		return done();
	}

	@Implementation protected static long nativeSetViewpointWithDurationAndCurveAsync(long handle, long viewpoint, float duration, int curve) {
		return ShadowCoreGeoView.nativeSetViewpointAsync(handle, viewpoint);
	}

	/** A finger's drag by (x, y) screen units moves the view's centre the other way, so that the map follows the finger. */
	@Implementation protected static void nativeInteractionDrag(long handle, double x, double y) {
		double[] at = ShadowCoreGeoView.toMap(handle, new double[] {ShadowCoreGeoView.nativeGetWidth(handle) / 2.0 - x, ShadowCoreGeoView.nativeGetHeight(handle) / 2.0 - y});
		show(handle, Shape.point(at[0], at[1], Double.NaN, Double.NaN, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false), Double.NaN, Double.NaN);
	}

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
		return Engine.put(Model.of(handle).props.computeIfAbsent("locationDisplay", k -> {
			Model display = Model.of(ShadowCoreLocationDisplay.nativeCreate());
			display.props.put("mapView", Model.of(handle));
			return display;
		}));
	}
}
