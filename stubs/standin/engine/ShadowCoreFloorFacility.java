/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreFloorSite, CoreFloorFacility and CoreFloorLevel: the
 * sites, facilities and levels of a floor manager (Models "floorSite", "floorFacility", "floorLevel" with their ids,
 * names, footprints, vertical order and visibility), read (read) from the features of the site, facility and level
 * layers that the map's floor definition names, with the fields it names: a layer whose table fails to load, or lacks
 * one of those fields, gives its error and nothing is read. A text value that the feature lacks (null) reads as empty.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFloorFacility", isInAndroidSdk = false)
public class ShadowCoreFloorFacility {

	/** The map's layer named by a layer definition's layer id, or null. */
	static Model layer(Model map, Model layerDefinition) {
		for (Engine.Element element : Model.vector(map, "layers", "LAYER").elements) {
			Model layer = (Model) element.value;
			if (layerDefinition != null && layerDefinition.props.get("layerId").equals(layer.props.get("id"))) {
				return layer;
			}
		}
		return null;
	}

	/** The table of the map's layer named by a layer definition's layer id, or null. */
	private static Model table(Model map, Model layerDefinition) {
		Model layer = layer(map, layerDefinition);
		return layer == null ? null : (Model) layer.props.get("featureTable");
	}

	/** The features of the map's layer named by a layer definition's layer id. */
	private static List<Model> features(Model map, Model layerDefinition) {
		Model table = table(map, layerDefinition);
		return table == null ? List.of() : ShadowCoreFeatureTable.features(table);
	}

	/** The load error of a definition layer's table, else the error of a field that the definition names and the table lacks, or null. */
	private static Object failure(Model map, Model layerDefinition) {
		Model table = table(map, layerDefinition);
		Object error = table == null ? null : Model.loadError(table, ShadowCoreFeatureTable::nativeLoad);
		if (error != null || table == null) {
			return error;
		}
		for (Map.Entry<String, Object> entry : layerDefinition.props.entrySet()) {
			String field = entry.getKey().endsWith("Field") ? (String) entry.getValue() : null;
			if (field != null && !field.isEmpty() && ShadowCoreFeatureTable.nativeGetField(Engine.put(table), field) == 0) {
				return Engine.get(Engine.error(Engine.code("CoreErrorType", "GEODATABASEFIELDNOTFOUND"), "Field not found.", field));
			}
		}
		return null;
	}

	private static Object value(Model feature, Model layerDefinition, String field) {
		String name = (String) layerDefinition.props.get(field);
		Object value = name == null ? null : ShadowCoreFeature.attribute(feature, name);
		return value == ShadowCoreFeature.ABSENT ? null : value;
	}

	/**
	 * Reads the sites, facilities and levels of a floor manager's map from the layers of its floor definition; gives the error of
	 * a layer that can't be read (see failure), or null.
	 */
	static Object read(Model manager) {
		Model map = (Model) manager.props.get("map");
		Model definition = map == null ? null : (Model) map.props.get("floorDefinition");
		if (definition == null || manager.props.containsKey("sites")) {
			return null;
		}
		for (String kind : new String[] {"sites", "facilities", "levels"}) {
			Object error = failure(map, (Model) definition.props.get(kind));
			if (error != null) {
				return error;
			}
		}
		Map<Object, Model> sites = new HashMap<>();
		Model siteLayer = (Model) definition.props.get("sites");
		for (Model feature : features(map, siteLayer)) {
			Model site = new Model("floorSite");
			site.props.put("id", value(feature, siteLayer, "siteIdField"));
			site.props.put("name", value(feature, siteLayer, "nameField"));
			sites.put(site.props.get("id"), site);
			Model.vector(manager, "sites", "FLOORSITE").elements.add(new Engine.Element(ShadowCoreElement.type("FLOORSITE"), site));
		}
		Map<Object, Model> facilities = new HashMap<>();
		Model facilityLayer = (Model) definition.props.get("facilities");
		for (Model feature : features(map, facilityLayer)) {
			Model facility = new Model("floorFacility");
			facility.props.put("id", value(feature, facilityLayer, "facilityIdField"));
			facility.props.put("name", value(feature, facilityLayer, "nameField"));
			facility.props.put("site", sites.get(value(feature, facilityLayer, "siteIdField")));
			facility.props.put("geometry", feature.props.get("geometry"));
			facilities.put(facility.props.get("id"), facility);
			Engine.Element element = new Engine.Element(ShadowCoreElement.type("FLOORFACILITY"), facility);
			Model.vector(manager, "facilities", "FLOORFACILITY").elements.add(element);
			if (facility.props.get("site") != null) {
				Model.vector((Model) facility.props.get("site"), "facilities", "FLOORFACILITY").elements.add(element);
			}
		}
		Model levelLayer = (Model) definition.props.get("levels");
		for (Model feature : features(map, levelLayer)) {
			Model level = new Model("floorLevel");
			level.props.put("id", value(feature, levelLayer, "levelIdField"));
			level.props.put("verticalOrder", ((Number) value(feature, levelLayer, "verticalOrderField")).intValue());
			Object number = value(feature, levelLayer, "levelNumberField");
			level.props.put("levelNumber", number == null ? level.props.get("verticalOrder") : ((Number) number).intValue());
			level.props.put("shortName", value(feature, levelLayer, "shortNameField"));
			level.props.put("longName", value(feature, levelLayer, "longNameField"));
			level.props.put("facility", facilities.get(value(feature, levelLayer, "facilityIdField")));
			level.props.put("geometry", feature.props.get("geometry"));
			level.props.put("visible", true);
			Engine.Element element = new Engine.Element(ShadowCoreElement.type("FLOORLEVEL"), level);
			if (level.props.get("facility") != null) {
				Model.vector((Model) level.props.get("facility"), "levels", "FLOORLEVEL").elements.add(element);
			}
			Model.vector(manager, "levels", "FLOORLEVEL").elements.add(element);
		}
		return null;
	}

	/** A text value; none (a null attribute) reads as empty. */
	static byte[] text(long handle, String name) {
		Object value = Model.of(handle).props.get(name);
		return value == null ? new byte[0] : value.toString().getBytes(StandardCharsets.UTF_8);
	}
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static byte[] nativeGetFacilityId(long handle) { return text(handle, "id"); }
	@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }
	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(Model.of(handle).props.get("geometry")); }
	@Implementation protected static long nativeGetLevels(long handle) { return Engine.put(Model.vector(Model.of(handle), "levels", "FLOORLEVEL")); }
	@Implementation protected static long nativeGetSite(long handle) { return Engine.put(Model.of(handle).props.get("site")); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
}
