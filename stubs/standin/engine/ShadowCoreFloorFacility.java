/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreFloorSite, CoreFloorFacility and CoreFloorLevel: the
 * sites, facilities and levels of a floor manager (Models "floorSite", "floorFacility", "floorLevel" with their ids,
 * names, square footprints, vertical order and visibility), as a test serves them for a portal item's map
 * (serve): a map made from that item is floor-aware and its floor manager lists them.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFloorFacility", isInAndroidSdk = false)
public class ShadowCoreFloorFacility {

	private static final Map<String, Model> served = new HashMap<>();

	/**
	 * Serves one site with one facility for the maps of portal item [itemId]: the facility's footprint is the
	 * square (x0, y0)-(x1, y1) in Web Mercator, each level (id, vertical order, short name) covers it.
	 */
	public static void serve(String itemId, String siteId, String facilityId, double x0, double y0, double x1, double y1,
			Object[]... levels) {
		Model site = new Model("floorSite");
		site.props.put("id", siteId);
		Model facility = new Model("floorFacility");
		facility.props.put("id", facilityId);
		facility.props.put("name", facilityId);
		facility.props.put("site", site);
		facility.props.put("geometry", square(x0, y0, x1, y1));
		Model manager = new Model("floorManager");
		Engine.Elements facilityList = Model.vector(manager, "facilities", "FLOORFACILITY");
		facilityList.elements.add(new Engine.Element(ShadowCoreElement.type("FLOORFACILITY"), facility));
		Model.vector(manager, "sites", "FLOORSITE").elements.add(new Engine.Element(ShadowCoreElement.type("FLOORSITE"), site));
		for (Object[] spec : levels) {
			Model level = new Model("floorLevel");
			level.props.put("id", spec[0]);
			level.props.put("verticalOrder", spec[1]);
			level.props.put("shortName", spec[2]);
			level.props.put("facility", facility);
			level.props.put("geometry", square(x0, y0, x1, y1));
			level.props.put("visible", true);
			Engine.Element element = new Engine.Element(ShadowCoreElement.type("FLOORLEVEL"), level);
			Model.vector(facility, "levels", "FLOORLEVEL").elements.add(element);
			Model.vector(manager, "levels", "FLOORLEVEL").elements.add(element);
		}
		served.put(itemId, manager);
	}

	/** The floor manager served for a portal item's map, or null. */
	static Model managerFor(String itemId) { return served.get(itemId); }

	public static void reset() { served.clear(); }

	static Shape square(double x0, double y0, double x1, double y1) {
		List<double[]> ring = new ArrayList<>(List.of(new double[] {x0, y0, 0, 0}, new double[] {x1, y0, 0, 0},
				new double[] {x1, y1, 0, 0}, new double[] {x0, y1, 0, 0}));
		List<List<double[]>> parts = new ArrayList<>();
		parts.add(ring);
		return new Shape(Shape.POLYGON, parts, new Shape.SpatialRef(3857), false, false);
	}

	static byte[] text(long handle, String name) {
		Object value = Model.of(handle).props.get(name);
		return value == null ? null : value.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static byte[] nativeGetFacilityId(long handle) { return text(handle, "id"); }
	@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }
	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(Model.of(handle).props.get("geometry")); }
	@Implementation protected static long nativeGetLevels(long handle) { return Engine.put(Model.vector(Model.of(handle), "levels", "FLOORLEVEL")); }
	@Implementation protected static long nativeGetSite(long handle) { return Engine.put(Model.of(handle).props.get("site")); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
}
