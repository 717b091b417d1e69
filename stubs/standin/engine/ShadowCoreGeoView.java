/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeoView: a view Model of a size, showing its viewpoint (center, scale at 96 dpi
 * in metres on the ground, a geographic view's at its centre's latitude, and rotation), whose changes are navigation (reported as it begins and ends); it draws nothing, and identify finds the graphics whose drawn geometry (not its box) lies within the
 * tolerance of a screen point, that geometry taken into the view's spatial reference; a tap goes to the view's geometry editor (ShadowCoreMapView.editorTap).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeoView", isInAndroidSdk = false)
public class ShadowCoreGeoView {

	@Implementation protected static long nativeSetAttributionChangedCallback(long handle, long helper) { return Model.callback(handle, "AttributionChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewAttributionChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetNavigationChangedCallback(long handle, long helper) { return Model.callback(handle, "NavigationChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewNavigationChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetSpatialReferenceChangedCallback(long handle, long helper) { return Model.callback(handle, "SpatialReferenceChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewSpatialReferenceChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLayerViewStateChangedCallback(long handle, long helper) { return Model.callback(handle, "LayerViewStateChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewLayerViewStateChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetViewpointChangedCallback(long handle, long helper) { return Model.callback(handle, "ViewpointChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewViewpointChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetTimeExtentChangedCallback(long handle, long helper) { return Model.callback(handle, "TimeExtentChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewTimeExtentChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetDrawStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "DrawStatusChanged", helper); }

	@Implementation protected static void nativeDestroyGeoViewDrawStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetDrawRequestedCallback(long handle, long helper) { return Model.callback(handle, "DrawRequested", helper); }

	@Implementation protected static void nativeDestroyGeoViewDrawRequestedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static final double DOTS_PER_METER = 96 / 0.0254;

	static Model view(long handle) { return Model.of(handle); }

	/** Metres on the ground per map unit at [y] in [sr]: a geographic one's degree of longitude at that latitude, else 1. */
	static double metersPerUnit(Shape.SpatialRef sr, double y) { return sr != null && sr.wkid == 4326 ? Math.PI / 180 * ShadowCoreCamera.R * Math.cos(Math.toRadians(y)) : 1; }

	/** The map coordinates of a screen point: [x, y, map units per pixel]. */
	static double[] toMap(long handle, double[] screen) { return toMap(handle, screen, ShadowCoreMapView.nativeGetScale(handle), ShadowCoreMapView.nativeGetRotation(handle)); }

	/** The map coordinates of a screen point were the view at [scale] and turned by [rotation] degrees (the map counter-clockwise). */
	static double[] toMap(long handle, double[] screen, double scale, double rotation) {
		double[] center = ShadowCoreMapView.center(handle);
		double resolution = scale / DOTS_PER_METER / metersPerUnit((Shape.SpatialRef) view(handle).props.get("viewpointSr"), center[1]), a = Math.toRadians(rotation);
		double x = (screen[0] - nativeGetWidth(handle) / 2.0) * resolution, y = (nativeGetHeight(handle) / 2.0 - screen[1]) * resolution;
		return new double[] {center[0] + x * Math.cos(a) + y * Math.sin(a), center[1] - x * Math.sin(a) + y * Math.cos(a), resolution};
	}

	/** The screen point of map coordinates (the inverse of toMap). */
	static double[] toScreen(long handle, double[] map) {
		double[] center = ShadowCoreMapView.center(handle);
		double resolution = ShadowCoreMapView.nativeGetScale(handle) / DOTS_PER_METER / metersPerUnit((Shape.SpatialRef) view(handle).props.get("viewpointSr"), center[1]);
		double a = Math.toRadians(ShadowCoreMapView.nativeGetRotation(handle));
		double x = map[0] - center[0], y = map[1] - center[1];
		return new double[] {nativeGetWidth(handle) / 2.0 + (x * Math.cos(a) - y * Math.sin(a)) / resolution,
				nativeGetHeight(handle) / 2.0 - (x * Math.sin(a) + y * Math.cos(a)) / resolution};
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return 0; }

	/** The view's spatial reference: its map's, else that of the first geometry it showed (see ShadowCoreMapView.inView). */
	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(view(handle).props.get("viewpointSr")); }

	/** A new size shows another area: reported as a viewpoint change (the first size draws the view's map, see ShadowCoreMapView.draw). */
	@Implementation protected static void nativeResize(long handle, int width, int height) {
		view(handle).props.put("width", width);
		view(handle).props.put("height", height);
		if (!ShadowCoreMapView.draw(handle)) {
			Model.call(view(handle), "ViewpointChanged", "onViewpointChanged", null, null);
		}
	}

	@Implementation protected static int nativeGetWidth(long handle) { return (Integer) view(handle).props.getOrDefault("width", 0); }

	@Implementation protected static int nativeGetHeight(long handle) { return (Integer) view(handle).props.getOrDefault("height", 0); }

	@Implementation protected static boolean nativeHasValidSize(long handle) { return nativeGetWidth(handle) > 0 && nativeGetHeight(handle) > 0; }

	@Implementation protected static long nativeGetGraphicsOverlays(long handle) { return Engine.put(Model.vector(view(handle), "overlays", "GRAPHICSOVERLAY")); }

	/** Shows the viewpoint's target at its scale (an extent without one fills the view) and rotation. */
	@Implementation protected static void nativeSetViewpoint(long handle, long viewpoint) {
		Model model = Model.of(viewpoint);
		Shape target = ShadowCoreMapView.inView(handle, (Shape) model.props.get("target"));
		double scale = (Double) model.props.get("scale");
		ShadowCoreMapView.show(handle, target, Double.isNaN(scale) ? ShadowCoreMapView.fit(handle, target, 0) : scale, (Double) model.props.get("rotation"));
	}

	@Implementation protected static long nativeSetViewpointWithDurationAsync(long handle, long viewpoint, float duration) { return nativeSetViewpointAsync(handle, viewpoint); }

	@Implementation protected static long nativeSetViewpointAsync(long handle, long viewpoint) {
		nativeSetViewpoint(handle, viewpoint);
		return Engine.task(ShadowCoreElement.element("BOOL", true), 0);
	}

	@Implementation protected static long nativeGetCurrentViewpoint(long handle, int type) {
		double[] center = toMap(handle, new double[] {nativeGetWidth(handle) / 2.0, nativeGetHeight(handle) / 2.0});
		Shape point = Shape.point(center[0], center[1], Double.NaN, Double.NaN, (Shape.SpatialRef) view(handle).props.get("viewpointSr"), false, false);
		return ShadowCoreViewpoint.nativeCreateWithCenterScaleRotation(Engine.put(point), (Double) view(handle).props.getOrDefault("scale", 100000.0),
				(Double) view(handle).props.getOrDefault("rotation", 0.0));
	}

	@Implementation protected static long nativeIdentifyGraphicsOverlay(long handle, long overlay, double[] screen, double tolerance, boolean popupsOnly) {
		return nativeIdentifyGraphicsOverlayWithMaxResults(handle, overlay, screen, tolerance, popupsOnly, Integer.MAX_VALUE);
	}

	@Implementation protected static long nativeIdentifyGraphicsOverlayWithMaxResults(long handle, long overlay, double[] screen, double tolerance, boolean popupsOnly, int max) {
		return Engine.task(ShadowCoreElement.element("IDENTIFYGRAPHICSOVERLAYRESULT", identify(handle, Model.of(overlay), screen, tolerance, popupsOnly, max)), 0);
	}

	/** The graphics of an overlay within [tolerance] pixels of a screen point (at most [max]); with [popupsOnly], their popups only. */
	private static Model identify(long handle, Model overlay, double[] screen, double tolerance, boolean popupsOnly, int max) {
		double[] at = toMap(handle, screen);
		Engine.Elements found = new Engine.Elements(Engine.code("CoreElementType", "GRAPHIC"));
		for (Engine.Element element : Model.vector(overlay, "graphics", "GRAPHIC").elements) {
			Shape geometry = (Shape) ((Model) element.value).props.get("geometry");
			if (geometry != null && found.elements.size() < max && near(ShadowCoreMapView.inView(handle, geometry), at[0], at[1], tolerance * at[2])) {
				found.elements.add(element);
			}
		}
		Model result = new Model("identifyResult");
		result.props.put("overlay", overlay);
		result.props.put("found", found);
		result.props.put("graphics", popupsOnly ? new Engine.Elements(found.valueType) : found);
		return result;
	}

	@Implementation protected static long nativeIdentifyGraphicsOverlays(long handle, double[] screen, double tolerance, boolean popupsOnly) {
		return nativeIdentifyGraphicsOverlaysWithMaxResults(handle, screen, tolerance, popupsOnly, Integer.MAX_VALUE);
	}

	/** One result per overlay of the view in which graphics were found. */
	@Implementation protected static long nativeIdentifyGraphicsOverlaysWithMaxResults(long handle, double[] screen, double tolerance, boolean popupsOnly, int max) {
		Engine.Elements results = new Engine.Elements(Engine.code("CoreElementType", "IDENTIFYGRAPHICSOVERLAYRESULT"));
		for (Engine.Element overlay : Model.vector(view(handle), "overlays", "GRAPHICSOVERLAY").elements) {
			Model result = identify(handle, (Model) overlay.value, screen, tolerance, popupsOnly, max);
			if (!((Engine.Elements) result.props.get("found")).elements.isEmpty()) {
				results.elements.add(new Engine.Element(results.valueType, result));
			}
		}
		return Engine.task(ShadowCoreElement.element("ARRAY", results), 0);
	}

	@Implementation protected static long nativeIdentifyLayer(long handle, long layer, double[] screen, double tolerance, boolean popupsOnly) {
		return nativeIdentifyLayerWithMaxResults(handle, layer, screen, tolerance, popupsOnly, -1);
	}

	@Implementation protected static long nativeIdentifyLayerWithMaxResults(long handle, long layer, double[] screen, double tolerance, boolean popupsOnly, int max) {
		return Engine.task(ShadowCoreElement.element("IDENTIFYLAYERRESULT", identifyLayer(handle, Model.of(layer), screen, tolerance, popupsOnly, max)), 0);
	}

	/**
	 * The features of a feature layer's table within [tolerance] pixels of a screen point (at most [max] unless it is
	 * negative); with [popupsOnly], their popups only.
	 */
	private static Model identifyLayer(long handle, Model layer, double[] screen, double tolerance, boolean popupsOnly, int max) {
		double[] at = toMap(handle, screen);
		Engine.Elements found = new Engine.Elements(Engine.code("CoreElementType", "VARIANT"));
		Model table = (Model) layer.props.get("featureTable");
		if (table != null) {
			for (Model feature : ShadowCoreFeatureTable.features(Engine.put(table))) {
				Shape geometry = (Shape) feature.props.get("geometry");
				if (geometry != null && (max < 0 || found.elements.size() < max) && near(ShadowCoreMapView.inView(handle, geometry), at[0], at[1], tolerance * at[2])) {
					found.elements.add(new Engine.Element(Engine.code("CoreElementType", "FEATURE"), feature));
				}
			}
		}
		Model result = new Model("identifyLayerResult");
		result.props.put("layer", layer);
		result.props.put("found", found);
		result.props.put("geoElements", popupsOnly ? new Engine.Elements(found.valueType) : found);
		return result;
	}

	@Implementation protected static long nativeIdentifyLayers(long handle, double[] screen, double tolerance, boolean popupsOnly) {
		return nativeIdentifyLayersWithMaxResults(handle, screen, tolerance, popupsOnly, -1);
	}

	/** One result per operational layer of the view's map in which features were found. */
	@Implementation protected static long nativeIdentifyLayersWithMaxResults(long handle, double[] screen, double tolerance, boolean popupsOnly, int max) {
		Engine.Elements results = new Engine.Elements(Engine.code("CoreElementType", "IDENTIFYLAYERRESULT"));
		Model map = (Model) view(handle).props.get("map");
		for (Engine.Element layer : map == null ? java.util.List.<Engine.Element>of() : Model.vector(map, "layers", "LAYER").elements) {
			Model result = identifyLayer(handle, (Model) layer.value, screen, tolerance, popupsOnly, max);
			if (!((Engine.Elements) result.props.get("found")).elements.isEmpty()) {
				results.elements.add(new Engine.Element(results.valueType, result));
			}
		}
		return Engine.task(ShadowCoreElement.element("ARRAY", results), 0);
	}

	private static boolean near(Shape geometry, double x, double y, double distance) {
		return ShadowCoreGeometryEngine.distance(geometry, Shape.point(x, y, Double.NaN, Double.NaN, geometry.sr, false, false)) <= distance;
	}

	@Implementation protected static boolean nativeGeometryEditorInteractionTap(long handle, double[] screen, int deviceType) { return ShadowCoreMapView.editorTap(handle, screen); }

	/** A change of viewpoint is navigation: reported as begun and as ended, or while a finger is on the view, ended as it lifts. */
	static void navigated(long handle) {
		if (!Boolean.TRUE.equals(view(handle).props.put("navigating", true))) {
			Model.call(view(handle), "NavigationChanged", "onNavigationChanged", boolean.class, true);
		}
		if (!Boolean.TRUE.equals(view(handle).props.get("interacting"))) {
			nativeSetIsInteracting(handle, false);
		}
	}

	@Implementation protected static void nativeSetIsInteracting(long handle, boolean interacting) {
		view(handle).props.put("interacting", interacting);
		if (!interacting && Boolean.TRUE.equals(view(handle).props.put("navigating", false))) {
			Model.call(view(handle), "NavigationChanged", "onNavigationChanged", boolean.class, false);
		}
	}

	@Implementation protected static boolean nativeGetIsNavigating(long handle) { return Boolean.TRUE.equals(view(handle).props.get("navigating")); }

	/** A zoom in by [factor] about a screen point (the map point there stays there). */
	@Implementation protected static void nativeInteractionZoomInAnimated(long handle, double[] focus, double factor) {
		ShadowCoreMapView.about(handle, focus, ShadowCoreMapView.nativeGetScale(handle) / factor, ShadowCoreMapView.nativeGetRotation(handle));
	}

	@Implementation protected static void nativeInteractionZoomOutAnimated(long handle, double[] focus, double factor) {
		nativeInteractionZoomInAnimated(handle, focus, 1 / factor);
	}

	@Implementation protected static void nativePulse(long handle) {
	}

	@Implementation protected static void nativeDraw(long handle, long device) {
	}
}
