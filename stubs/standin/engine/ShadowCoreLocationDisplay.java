/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLocationDisplay: a map view's location display Model
 * (made once per map view by ShadowCoreMapView); its data source, symbols and settings read back as set, it draws
 * nothing. It reports each location its data source reports, with the map location in the view's spatial reference,
 * and in an auto-pan mode other than off centres the view on it.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocationDisplay", isInAndroidSdk = false)
public class ShadowCoreLocationDisplay {

	private static long get(long handle, String name) { return Engine.put(Model.of(handle).props.get(name)); }

	private static void set(long handle, String name, long value) { Model.of(handle).props.put(name, value == 0 ? null : Engine.get(value)); }

	@Implementation protected static long nativeCreate() { return Model.create("locationDisplay"); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static long nativeGetDataSource(long handle) { return get(handle, "dataSource"); }
	@Implementation protected static void nativeSetDataSource(long handle, long value) {
		Model old = (Model) Model.of(handle).props.get("dataSource");
		if (old != null) {
			((java.util.List<?>) old.props.getOrDefault("displays", new java.util.ArrayList<>())).remove(Model.of(handle));
		}
		set(handle, "dataSource", value);
		if (value != 0) {
			((java.util.List<Model>) Model.of(value).props.computeIfAbsent("displays", k -> new java.util.ArrayList<Model>())).add(Model.of(handle));
		}
	}

	/** A location reported by [source]: each display of it takes the location and reports it. */
	static void sourceLocation(Model source, Model location) {
		for (Model display : (java.util.List<Model>) source.props.getOrDefault("displays", java.util.List.of())) {
			display.props.put("location", location);
			Model view = (Model) display.props.get("mapView");
			Shape position = (Shape) location.props.get("position");
			Shape.SpatialRef sr = view == null ? null : (Shape.SpatialRef) view.props.get("viewpointSr");
			long projected = sr == null ? 0 : ShadowCoreGeometryEngine.nativeProject(Engine.put(position), Engine.put(sr));
			display.props.put("mapLocation", projected == 0 ? position : Engine.get(projected));
			Model.call(display, "LocationChanged", "onLocationChanged", long.class, Engine.put(location));
			if (view != null && (Integer) display.props.getOrDefault("autoPanMode", off()) != off()) {
				ShadowCoreMapView.show(Engine.put(view), (Shape) display.props.get("mapLocation"), Double.NaN, Double.NaN);
			}
		}
	}

	@Implementation protected static long nativeGetLocation(long handle) { return get(handle, "location"); }
	@Implementation protected static long nativeGetMapLocation(long handle) { return get(handle, "mapLocation"); }

	private static int off() { return Engine.code("CoreLocationDisplayAutoPanMode", "OFF"); }

	@Implementation protected static int nativeGetAutoPanMode(long handle) { return (Integer) Model.of(handle).props.getOrDefault("autoPanMode", off()); }

	@Implementation protected static void nativeSetAutoPanMode(long handle, int value) {
		Model.of(handle).props.put("autoPanMode", value);
		Model.call(Model.of(handle), "AutoPanModeChanged", "onAutoPanModeChanged", int.class, value);
	}
	@Implementation protected static long nativeGetAccuracySymbol(long handle) { return get(handle, "accuracySymbol"); }
	@Implementation protected static void nativeSetAccuracySymbol(long handle, long value) { set(handle, "accuracySymbol", value); }
	@Implementation protected static long nativeGetAcquiringSymbol(long handle) { return get(handle, "acquiringSymbol"); }
	@Implementation protected static void nativeSetAcquiringSymbol(long handle, long value) { set(handle, "acquiringSymbol", value); }
	@Implementation protected static long nativeGetCourseSymbol(long handle) { return get(handle, "courseSymbol"); }
	@Implementation protected static void nativeSetCourseSymbol(long handle, long value) { set(handle, "courseSymbol", value); }
	@Implementation protected static long nativeGetDefaultSymbol(long handle) { return get(handle, "defaultSymbol"); }
	@Implementation protected static void nativeSetDefaultSymbol(long handle, long value) { set(handle, "defaultSymbol", value); }
	@Implementation protected static long nativeGetHeadingSymbol(long handle) { return get(handle, "headingSymbol"); }
	@Implementation protected static void nativeSetHeadingSymbol(long handle, long value) { set(handle, "headingSymbol", value); }
	@Implementation protected static long nativeSetAutoPanModeChangedCallback(long handle, long helper) { return Model.callback(handle, "AutoPanModeChanged", helper); }
	@Implementation protected static long nativeSetLocationChangedCallback(long handle, long helper) { return Model.callback(handle, "LocationChanged", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static void nativeDestroyLocationDisplayAutoPanModeChangedCallback(long handle, long callback) { Engine.free(callback); }
	@Implementation protected static void nativeDestroyLocationDisplayLocationChangedCallback(long handle, long callback) { Engine.free(callback); }
	@Implementation protected static void nativeDestroyLocationDisplayStatusChangedCallback(long handle, long callback) { Engine.free(callback); }
}
