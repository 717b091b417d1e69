/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMap: a map Model made from a basemap, a basemap style, a portal item, a spatial reference or a URI.
 * A portal item's map is built from the item's data (the web map JSON that the portal serves at content/items/<id>/data):
 * its spatial reference (if it declares one), its basemap (baseMap: its title as name, its baseMapLayers as base layers), its operational layers (both feature
 * layers on service feature tables at the URLs named there, relative ones on the portal's address, with their ids, titles and visibility), its tables, its initial viewpoint (initialState.viewpoint: a target geometry
 * at its scale, or filling the view), its floor definition (mapFloorInfo: the site, facility and level layers and their fields;
 * the floor manager reads those layers when it loads) and its indoor positioning definition
 * (mapIPSInfo.positioningTable.tableId: the table whose newest row tells the Wi-Fi and Bluetooth capability). Its JSON is that data.
 * A map keeps the utility networks added to it.
 */
package standin.engine;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMap", isInAndroidSdk = false)
public class ShadowCoreMap {

	private static long map(String key, Object value) {
		long handle = Model.create("map");
		Model.of(handle).props.put(key, value);
		return handle;
	}

	@Implementation protected static long nativeCreateWithBasemap(long basemap) { return map("basemap", Engine.get(basemap)); }

	@Implementation protected static long nativeCreateWithBasemapStyle(int style) {
		return map("basemap", Model.of(ShadowCoreBasemap.nativeCreateWithBasemapStyle(style)));
	}

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) { return map("spatialReference", Engine.get(sr)); }

	@Implementation protected static long nativeCreateWithUri(String uri) { return map("uri", uri); }

	/**
	 * A portal item's map, built from the web map JSON that the item's portal serves as its data. Loading reads that data
	 * again if it could not be read (offline, the portal's error answer), then loads the item: a failure of either fails it.
	 */
	@Implementation protected static long nativeCreateWithItem(long item) {
		long handle = map("item", Engine.get(item));
		Model map = Model.of(handle);
		Portals.Item portalItem = Engine.get(item);
		readItem(map);
		map.props.put("loadFirst", (java.util.function.Supplier<Object>) () -> {
			if (map.props.containsKey("itemFailure")) {
				readItem(map);
			}
			if (map.props.containsKey("itemFailure") || portalItem.loadStatus == Model.LOADED) {
				return map.props.get("itemFailure");
			}
			ShadowCorePortalItem.load(portalItem).handle((body, failure) -> null).join();
			return portalItem.loadStatus == Model.LOADED ? null : portalItem.loadError;
		});
		return handle;
	}

	/** Reads the map's item data; if it can't, it stays unread and the failure is kept as the map's "itemFailure". */
	private static void readItem(Model map) {
		Portals.Item portalItem = (Portals.Item) map.props.get("item");
		try {
			JSONObject data = ShadowCoreServiceFeatureTable.answer(portalItem.portal.url + "/sharing/rest/content/items/" + portalItem.string("id") + "/data?f=json", null);
			map.props.remove("itemFailure");
			read(map, data, portalItem.portal.url + "/");
		} catch (java.io.IOException | org.json.JSONException | com.sytenix.exceptions.ServiceException e) {
			map.props.put("itemFailure", e);
		}
	}

	private static Model table(JSONObject entry, String base) {
		Model table = Model.of(ShadowCoreServiceFeatureTable.nativeCreateWithUri(URI.create(base).resolve(entry.optString("url")).toString()));
		if (entry.has("title")) {
			table.props.put("displayName", entry.optString("title"));
		}
		return table;
	}

	/** Feature layers on the service feature tables that a web map's layer [entries] name (with their ids, titles and visibility), added to the [owner]'s [list]; their tables kept by id. */
	private static void layers(JSONArray entries, Model owner, String list, String base, Map<String, Model> tables) {
		for (int i = 0; entries != null && i < entries.length(); i++) {
			JSONObject entry = entries.optJSONObject(i);
			Model table = table(entry, base);
			Model layer = Model.of(ShadowCoreFeatureLayer.nativeCreateWithFeatureTable(Engine.put(table)));
			layer.props.put("id", entry.optString("id"));
			layer.props.put("name", entry.optString("title"));
			layer.props.put("visible", entry.optBoolean("visibility", true));
			tables.put(entry.optString("id"), table);
			Model.vector(owner, list, "LAYER").elements.add(new Engine.Element(ShadowCoreElement.type("LAYER"), layer));
		}
	}

	static void read(Model map, JSONObject data, String base) {
		map.props.put("json", data.toString());
		if (data.optJSONObject("spatialReference") != null) {
			map.props.put("spatialReference", Engine.get(ShadowCoreServiceInfos.spatialReference(data)));
		}
		Map<String, Model> tables = new HashMap<>();
		JSONObject baseMap = data.optJSONObject("baseMap");
		if (baseMap != null) {
			Model basemap = new Model("basemap");
			basemap.props.put("name", baseMap.optString("title"));
			layers(baseMap.optJSONArray("baseMapLayers"), basemap, "baseLayers", base, tables);
			map.props.put("basemap", basemap);
		}
		layers(data.optJSONArray("operationalLayers"), map, "layers", base, tables);
		JSONArray list = data.optJSONArray("tables");
		for (int i = 0; list != null && i < list.length(); i++) {
			Model table = table(list.optJSONObject(i), base);
			tables.put(list.optJSONObject(i).optString("id"), table);
			Model.vector(map, "tables", "FEATURETABLE").elements.add(new Engine.Element(ShadowCoreElement.type("FEATURETABLE"), table));
		}
		JSONObject initial = data.optJSONObject("initialState") == null ? null : data.optJSONObject("initialState").optJSONObject("viewpoint");
		if (initial != null && initial.has("targetGeometry")) {
			long target = ShadowCoreGeometry.nativeFromJSON(initial.optJSONObject("targetGeometry").toString());
			map.props.put("initialViewpoint", Model.of(initial.has("scale") ? ShadowCoreViewpoint.nativeCreateWithCenterScaleRotation(target, initial.optDouble("scale"),
					initial.optDouble("rotation", 0)) : ShadowCoreViewpoint.nativeCreateWithTargetExtentRotation(target, initial.optDouble("rotation", 0))));
		}
		JSONObject floors = data.optJSONObject("mapFloorInfo");
		if (floors != null) {
			Model definition = new Model("floorDefinition");
			for (String kind : new String[] {"site", "facility", "level"}) {
				JSONObject layer = floors.optJSONObject(kind + "Layer");
				if (layer != null) {
					Model layerDefinition = new Model(kind + "LayerDefinition");
					layer.keys().forEachRemaining(key -> layerDefinition.props.put(key, layer.optString(key)));
					definition.props.put(kind.equals("facility") ? "facilities" : kind + "s", layerDefinition);
				}
			}
			map.props.put("floorDefinition", definition);
			map.props.put("floorManager", ShadowCoreFloorManager.create(map));
		}
		JSONObject ips = data.optJSONObject("mapIPSInfo");
		JSONObject positioning = ips == null ? null : ips.optJSONObject("positioningTable");
		if (positioning != null && tables.containsKey(positioning.optString("tableId"))) {
			Model definition = new Model("indoorPositioningDefinition");
			definition.props.put("table", tables.get(positioning.optString("tableId")));
			// The map's levels, on which the engine places the positions it reports.
			definition.props.put("map", map);
			map.props.put("indoorPositioningDefinition", definition);
		}
	}

	/** The map's spatial reference: its own (made with, or declared by its web map), else its basemap's first base layer's, else its first operational layer's. */
	static Shape.SpatialRef spatialReference(Model map) {
		Model basemap = (Model) map.props.get("basemap");
		Object sr = map.props.get("spatialReference");
		for (Object layers : java.util.Arrays.asList(basemap == null ? null : basemap.props.get("baseLayers"), map.props.get("layers"))) {
			if (sr == null && layers != null && !((Engine.Elements) layers).elements.isEmpty()) {
				sr = ((Model) ((Engine.Elements) layers).elements.get(0).value).props.get("spatialReference");
			}
		}
		return (Shape.SpatialRef) sr;
	}

	@Implementation protected static long nativeGetUtilityNetworks(long handle) { return Engine.put(Model.vector(Model.of(handle), "utilityNetworks", "UTILITYNETWORK")); }

	@Implementation protected static long nativeGetIndoorPositioningDefinition(long handle) { return Engine.put(Model.of(handle).props.get("indoorPositioningDefinition")); }

	@Implementation protected static byte[] nativeToJSON(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("json", "{}")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static byte[] nativeGetURI(long handle) {
		Object uri = Model.of(handle).props.get("uri");
		return uri == null ? null : uri.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static double nativeGetMaxScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("maxScale", 0.0); }

	@Implementation protected static void nativeSetMaxScale(long handle, double value) { Model.of(handle).props.put("maxScale", value); }

	@Implementation protected static double nativeGetMinScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("minScale", 0.0); }

	@Implementation protected static void nativeSetMinScale(long handle, double value) { Model.of(handle).props.put("minScale", value); }
}
