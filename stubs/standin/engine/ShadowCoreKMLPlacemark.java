/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLPlacemark: creates a KML node Model of its type
 * whose KML geometries (props "geometries") are the one it was made with or is given; its geometry is that of the
 * first, and a geometry set on it replaces them with one clamped to the ground.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLPlacemark", isInAndroidSdk = false)
public class ShadowCoreKMLPlacemark {

	@Implementation protected static long nativeCreate() { return ShadowCoreKMLNode.create("KMLPLACEMARK"); }

	@Implementation protected static long nativeCreateWithGeometry(long geometry) {
		long handle = nativeCreate();
		nativeSetKMLGeometry(handle, geometry);
		return handle;
	}

	static Engine.Elements geometries(long handle) { return Model.vector(Model.of(handle), "geometries", "KMLGEOMETRY"); }

	@Implementation protected static long nativeGetGeometries(long handle) { return Engine.put(geometries(handle)); }

	@Implementation protected static long nativeGetKMLGeometry(long handle) {
		return geometries(handle).elements.isEmpty() ? 0 : Engine.put(geometries(handle).elements.get(0).value);
	}

	@Implementation protected static void nativeSetKMLGeometry(long handle, long value) {
		geometries(handle).elements.clear();
		if (value != 0) {
			geometries(handle).elements.add(new Engine.Element(geometries(handle).valueType, Engine.get(value)));
		}
	}

	@Implementation protected static long nativeGetGeometry(long handle) {
		long geometry = nativeGetKMLGeometry(handle);
		return geometry == 0 ? 0 : Engine.put(Model.of(geometry).props.get("geometry"));
	}

	@Implementation protected static void nativeSetGeometry(long handle, long value) {
		nativeSetKMLGeometry(handle, value == 0 ? 0 : Engine.put(ShadowCoreKMLGeometry.create(Engine.get(value), Engine.code("CoreKMLAltitudeMode", "CLAMPTOGROUND"), false, false)));
	}

	@Implementation protected static int nativeGetGraphicType(long handle) {
		long geometry = nativeGetKMLGeometry(handle);
		String type = geometry == 0 ? "NONE" : typeName(ShadowCoreKMLGeometry.nativeGetType(geometry));
		return Engine.code("CoreKMLGraphicType", type);
	}

	private static String typeName(int code) {
		for (String type : new String[] {"POINT", "POLYLINE", "POLYGON"}) {
			if (Engine.code("CoreKMLGeometryType", type) == code) {
				return type;
			}
		}
		return "UNKNOWN";
	}
}
