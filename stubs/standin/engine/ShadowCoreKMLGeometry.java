/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreKMLGeometry and CoreKMLLayer: a
 * KML geometry Model keeps its geometry (a Shape), altitude mode, extrusion and tessellation, and
 * its KML geometry type follows the geometry's; a KML layer is a layer Model (see ShadowCoreLayer)
 * over its dataset, which loads when the layer loads (its failure the layer's); the layer's full
 * extent is that of the dataset's root nodes.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLGeometry", isInAndroidSdk = false)
public class ShadowCoreKMLGeometry {

	static Model create(Shape geometry, int altitudeMode, boolean extruded, boolean tessellated) {
		Model kml = new Model("kmlgeometry");
		kml.props.put("geometry", geometry);
		kml.props.put("altitudeMode", altitudeMode);
		kml.props.put("extruded", extruded);
		kml.props.put("tessellated", tessellated);
		return kml;
	}

	@Implementation protected static long nativeCreateWithGeometryAltitudeModeIsExtrudedIsTessellated(long geometry, int altitudeMode, boolean isExtruded, boolean isTessellated) {
		return Engine.put(create(Engine.get(geometry), altitudeMode, isExtruded, isTessellated));
	}

	private static Object prop(long handle, String name) { return Model.of(handle).props.get(name); }

	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(prop(handle, "geometry")); }
	@Implementation protected static int nativeGetAltitudeMode(long handle) { return (Integer) prop(handle, "altitudeMode"); }
	@Implementation protected static boolean nativeIsExtruded(long handle) { return (Boolean) prop(handle, "extruded"); }
	@Implementation protected static boolean nativeIsTessellated(long handle) { return (Boolean) prop(handle, "tessellated"); }
	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreKMLGeometryObjectType", "KMLGEOMETRY"); }

	@Implementation protected static int nativeGetType(long handle) {
		Shape geometry = (Shape) prop(handle, "geometry");
		String type = geometry == null ? "UNKNOWN" : geometry.type == Shape.POINT ? "POINT" : geometry.type == Shape.POLYLINE ? "POLYLINE"
			: geometry.type == Shape.POLYGON ? "POLYGON" : "UNKNOWN";
		return Engine.code("CoreKMLGeometryType", type);
	}

	@Implementation protected static boolean nativeEquals(long handle, long other) { return Engine.get(handle) == Engine.get(other); }
	@Implementation protected static long nativeHash(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreKMLLayer", isInAndroidSdk = false)
	public static class ShadowLayer {
		@Implementation protected static long nativeCreateWithDataset(long dataset) {
			long handle = Model.create("kmlLayer");
			Model.of(handle).props.put("type", "KMLLAYER");
			Model layer = Model.of(handle);
			Model kml = Engine.get(dataset);
			layer.props.put("dataset", kml);
			layer.props.put("loadFirst", (java.util.function.Supplier<Object>) () -> {
				Object error = Model.loadError(kml, ShadowCoreKMLDataset::nativeLoad);
				if (error != null) {
					return error;
				}
				java.util.List<Model> roots = new java.util.ArrayList<>();
				Model.vector(kml, "rootNodes", "KMLNODE").elements.forEach(root -> roots.add((Model) root.value));
				Shape extent = ShadowCoreKMLNode.extent(roots);
				layer.props.put("fullExtent", extent.isEmpty() ? null : extent);
				return null;
			});
			return handle;
		}

		@Implementation protected static long nativeGetDataset(long handle) { return Engine.put(Model.of(handle).props.get("dataset")); }
		@Implementation protected static boolean nativeGetSupportsTimeFiltering(long handle) { return false; }
		@Implementation protected static boolean nativeIsTimeFilteringEnabled(long handle) { return false; }
		@Implementation protected static long nativeClone(long handle) { return nativeCreateWithDataset(nativeGetDataset(handle)); }
	}
}
