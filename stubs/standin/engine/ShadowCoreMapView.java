/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMapView: a map view Model: its map, geometry editor, and scale
 * and rotation kept on the view, which a finger's gestures change; its visible area is the rectangle its size covers at its
 * centre, scale and rotation. Geometries shown or placed on screen are projected to its spatial reference (see inView), whose changes it reports.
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

	/** The map shown keeps the view, which its load puts in its spatial reference (see ShadowCoreGeoModel.nativeLoad). */
	@Implementation protected static void nativeSetMap(long handle, long map) {
		Model.of(handle).props.put("map", Engine.get(map));
		if (map != 0) Model.of(map).props.put("view", Model.of(handle));
		inMapSr(handle);
		draw(handle);
	}

	/** A map of its own spatial reference puts the view in it: the centre shown is projected. */
	static void inMapSr(long handle) {
		Model view = Model.of(handle), map = (Model) view.props.get("map");
		Shape.SpatialRef sr = map == null ? null : ShadowCoreMap.spatialReference(map);
		if (sr != null) {
			Shape.SpatialRef shown = (Shape.SpatialRef) view.props.put("viewpointSr", sr);
			if (!sr.equals(shown)) Model.call(view, "SpatialReferenceChanged", "onSpatialReferenceChanged", null, null);
			double[] c = (double[]) view.props.getOrDefault("center", new double[] {0, 0});
			c = inView(handle, Shape.point(c[0], c[1], Double.NaN, Double.NaN, shown, false, false)).point();
			view.props.put("center", new double[] {c[0], c[1]});
		}
	}

	/**
	 * A view draws the map set on it once it has a size: at the map's initial viewpoint if no viewpoint was shown on the
	 * view yet, else where it is; either is a viewpoint change. False when it has no map or size, or drew this map already.
	 */
	static boolean draw(long handle) {
		Model view = Model.of(handle), map = (Model) view.props.get("map");
		if (map == null || !ShadowCoreGeoView.nativeHasValidSize(handle) || view.props.put("drawn", map) == map) {
			return false;
		}
		Model initial = view.props.containsKey("shown") ? null : (Model) map.props.get("initialViewpoint");
		if (initial != null) {
			ShadowCoreGeoView.nativeSetViewpoint(handle, Engine.put(initial));
		} else {
			show(handle, point(handle, center(handle)[0], center(handle)[1]), Double.NaN, Double.NaN);
		}
		return true;
	}

	@Implementation protected static long nativeGetGeometryEditor(long handle) { return Engine.put(Model.of(handle).props.get("geometryEditor")); }

	@Implementation protected static void nativeSetGeometryEditor(long handle, long editor) { Model.of(handle).props.put("geometryEditor", Engine.get(editor)); }

	/**
	 * A tap reaches the view's geometry editor while it is started and visible: its vertex tool's configuration lets the
	 * tap select a vertex within 10 pixels, or else add one at the tapped point; the tap is then handled.
	 */
	static boolean editorTap(long handle, double[] screen) {
		long editor = Engine.put(Model.of(handle).props.get("geometryEditor"));
		if (editor == 0 || !ShadowCoreGeometryEditor.nativeIsStarted(editor) || !ShadowCoreGeometryEditor.nativeIsVisible(editor)) {
			return false;
		}
		Model tool = Model.of(ShadowCoreGeometryEditor.nativeGetTool(editor));
		if (!"VERTEXTOOL".equals(tool.props.get("type"))) {
			return false;
		}
		long configuration = ShadowCoreVertexTool.nativeGetConfiguration(Engine.put(tool));
		double[] at = ShadowCoreGeoView.toMap(handle, screen);
		Shape geometry = Engine.get(ShadowCoreGeometryEditor.nativeGetGeometry(editor));
		java.util.List<java.util.List<double[]>> parts = inView(handle, geometry).parts;
		for (int i = 0; i < parts.size(); i++) {
			for (int j = 0; j < parts.get(i).size(); j++) {
				if (Math.hypot(parts.get(i).get(j)[0] - at[0], parts.get(i).get(j)[1] - at[1]) <= 10 * at[2]
						&& ShadowCoreInteractionConfiguration.nativeGetAllowVertexSelection(configuration)) {
					ShadowCoreGeometryEditor.nativeSelectVertex(editor, i, j);
					return true;
				}
			}
		}
		if (!ShadowCoreInteractionConfiguration.nativeGetAllowVertexCreation(configuration)) {
			return false;
		}
		Shape point = Shape.point(at[0], at[1], Double.NaN, Double.NaN, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false);
		Shape inGeometry = geometry.sr == null || point.sr == null ? null : ShadowCoreGeometryEngine.project(point, geometry.sr);
		ShadowCoreGeometryEditor.nativeInsertVertex(editor, Engine.put(inGeometry != null ? inGeometry : point));
		return true;
	}

	static double[] center(long handle) { return (double[]) Model.of(handle).props.getOrDefault("center", new double[] {0, 0}); }

	/** A point of the map in the view's spatial reference. */
	private static Shape point(long handle, double x, double y) {
		return Shape.point(x, y, Double.NaN, Double.NaN, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false);
	}

	@Implementation protected static double nativeGetScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("scale", 100000.0); }

	@Implementation protected static double nativeGetRotation(long handle) { return (Double) Model.of(handle).props.getOrDefault("rotation", 0.0); }

	/**
	 * [shape] in the view's spatial reference where the engine can project it: the map's, else that of the first
	 * geometry the view showed.
	 */
	static Shape inView(long handle, Shape shape) {
		Shape.SpatialRef sr = (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr");
		Shape projected = sr == null || shape.sr == null ? null : ShadowCoreGeometryEngine.project(shape, sr);
		return projected == null ? shape : projected;
	}

	/** Centres the view on [center], at [scale] unless that is NaN; scale and rotation changes are reported, and the navigation. */
	static void show(long handle, Shape center, double scale, double rotation) {
		Model view = Model.of(handle);
		if (view.props.putIfAbsent("viewpointSr", center.sr) == null && center.sr != null) Model.call(view, "SpatialReferenceChanged", "onSpatialReferenceChanged", null, null);
		view.props.put("shown", true);
		double[] b = inView(handle, center).bounds();
		view.props.put("center", new double[] {(b[0] + b[2]) / 2, (b[1] + b[3]) / 2});
		if (!Double.isNaN(scale) && scale != nativeGetScale(handle)) {
			view.props.put("scale", scale);
			Model.call(view, "ScaleChanged", "onScaleChanged", null, null);
		}
		if (!Double.isNaN(rotation) && rotation != nativeGetRotation(handle)) {
			view.props.put("rotation", rotation);
			Model.call(view, "RotationChanged", "onRotationChanged", null, null);
		}
		Model.call(view, "ViewpointChanged", "onViewpointChanged", null, null);
		ShadowCoreGeoView.navigated(handle);
	}

	/** Shows [scale] and [rotation] about a screen point: the map point there stays there. */
	static void about(long handle, double[] focus, double scale, double rotation) {
		double[] at = ShadowCoreGeoView.toMap(handle, focus), moved = ShadowCoreGeoView.toMap(handle, focus, scale, rotation), c = center(handle);
		show(handle, point(handle, c[0] + at[0] - moved[0], c[1] + at[1] - moved[1]), scale, rotation);
	}

	/** The scale at which the extent of [geometry] fills the view but for [padding] DIPs on each side, in metres on the ground (NaN when it has no size). */
	static double fit(long handle, Shape geometry, double padding) {
		double[] b = geometry.bounds();
		double inset = 2 * padding * (Double) Model.of(handle).props.getOrDefault("density", 1.0);
		double width = ShadowCoreGeoView.nativeGetWidth(handle) - inset, height = ShadowCoreGeoView.nativeGetHeight(handle) - inset;
		double resolution = Math.max((b[2] - b[0]) / width, (b[3] - b[1]) / height);
		return width <= 0 || height <= 0 || !(resolution > 0) ? Double.NaN : resolution * ShadowCoreGeoView.metersPerUnit(geometry.sr, (b[1] + b[3]) / 2) * ShadowCoreGeoView.DOTS_PER_METER;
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
		Shape shape = inView(handle, ShadowCoreGeometry.shape(geometry));
		show(handle, shape, fit(handle, shape, padding), Double.NaN);
		return done();
	}

	/** The map turned by [angle] degrees about the view's centre. */
	@Implementation protected static long nativeSetViewpointRotationAsync(long handle, double angle) {
		about(handle, new double[] {ShadowCoreGeoView.nativeGetWidth(handle) / 2.0, ShadowCoreGeoView.nativeGetHeight(handle) / 2.0}, nativeGetScale(handle), angle);
		return done();
	}

	@Implementation protected static long nativeSetViewpointScaleAsync(long handle, double scale) {
		about(handle, new double[] {ShadowCoreGeoView.nativeGetWidth(handle) / 2.0, ShadowCoreGeoView.nativeGetHeight(handle) / 2.0}, scale, nativeGetRotation(handle));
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

	/** A fling glides on, slowing evenly to rest in a second: the map moves as a drag by half the velocity (screen units a second). */
	@Implementation protected static void nativeInteractionFlingAnimated(long handle, double x, double y) { nativeInteractionDrag(handle, x / 2, y / 2); }

	/** The map turned to [angle] degrees about a screen point. */
	@Implementation protected static void nativeInteractionRotate(long handle, double angle, double[] screen) { about(handle, screen, nativeGetScale(handle), angle); }

	@Implementation protected static void nativeInteractionZoomToScale(long handle, double scale, double[] focus) { about(handle, focus, scale, nativeGetRotation(handle)); }

	@Implementation protected static double nativeGetUnitsPerDIP(long handle) { return ShadowCoreGeoView.toMap(handle, new double[] {0, 0})[2]; }

	@Implementation protected static long nativeScreenToLocation(long handle, double[] screen) {
		double[] at = ShadowCoreGeoView.toMap(handle, screen);
		return Engine.put(Shape.point(at[0], at[1], Double.NaN, Double.NaN, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false));
	}

	/** The map area the view shows once it has a size (none before it has drawn): the map points at its corners. */
	@Implementation protected static long nativeGetVisibleArea(long handle) {
		int width = ShadowCoreGeoView.nativeGetWidth(handle), height = ShadowCoreGeoView.nativeGetHeight(handle);
		if (!ShadowCoreGeoView.nativeHasValidSize(handle)) {
			return 0;
		}
		java.util.List<double[]> ring = new java.util.ArrayList<>();
		for (double[] corner : new double[][] {{0, 0}, {width, 0}, {width, height}, {0, height}}) {
			double[] at = ShadowCoreGeoView.toMap(handle, corner);
			ring.add(new double[] {at[0], at[1], 0, 0});
		}
		java.util.List<java.util.List<double[]>> parts = new java.util.ArrayList<>();
		parts.add(ring);
		return Engine.put(new Shape(Shape.POLYGON, parts, (Shape.SpatialRef) Model.of(handle).props.get("viewpointSr"), false, false));
	}

	@Implementation protected static double[] nativeLocationToScreen(long handle, long point) {
		return ShadowCoreGeoView.toScreen(handle, inView(handle, ShadowCoreGeometry.shape(point)).point());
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
