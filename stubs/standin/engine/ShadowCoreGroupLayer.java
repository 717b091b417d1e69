/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGroupLayer, CoreArcGISMapImageLayer and
 * CoreOpenStreetMapLayer: layer Models of their kind (see ShadowCoreLayer) that load at once. A group layer keeps
 * its layers; a map image layer keeps its URI and reads its service's info when it loads (a failed read fails the
 * load with its failure): the info is its map service info (CoreArcGISMapServiceInfo: the service JSON), whose map name,
 * description and copyright text it is named, described and attributed by unless set, whose full extent and spatial reference
 * are its own, and whose top-level layers are its sublayers (CoreArcGISSublayer Models: id, name, visibility (as a layer's, at first
 * the info's default visibility, which is a map image sublayer's), scale limits, opacity (1), labels enabled (off) and definition
 * expression (empty) (a map image sublayer's set ones and name read back) and map service sublayer info (CoreArcGISMapServiceSublayerInfo: id, name, description, scale
 * limits, default visibility (true unless it says), geometry type and sublayer type (UNKNOWN for a type the enum lacks, e.g.
 * "Annotation Layer"), and parent and sublayer id infos) of their layer info, and the layers whose parent they are, added as
 * the engine adds, told to the lists read before; they load at once and report it as a layer does); it has no tables. The info's layer and table infos are its layers' and tables' id and name (see
 * ShadowCoreServiceInfos), its export, cache, count, scale, image size, dynamic layer and spatial reference values, extents,
 * tiling scheme, units, image formats, tile servers, time and document info those it declares (none, 0 or false if it declares none),
 * its capabilities those it names, its source a map service if it names its map; an info made from JSON is that JSON. The OpenStreetMap layer draws nothing.
 */
package standin.engine;

import com.sytenix.exceptions.ServiceException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGroupLayer", isInAndroidSdk = false)
public class ShadowCoreGroupLayer {

	static long layer(String type) {
		long handle = Model.create("layer");
		Model.of(handle).props.put("type", type);
		return handle;
	}

	@Implementation protected static long nativeCreate() { return layer("GROUPLAYER"); }

	@Implementation protected static long nativeGetLayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "layers", "LAYER")); }

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISMapImageLayer", isInAndroidSdk = false)
	public static class MapImage {
		@Implementation protected static long nativeCreateWithUrl(String url) {
			long handle = layer("ARCGISMAPIMAGELAYER");
			Model layer = Model.of(handle);
			layer.props.put("uri", url);
			layer.props.put("loadFirst", (java.util.function.Supplier<Object>) () -> {
				try {
					JSONObject info = ShadowCoreServiceFeatureTable.answer(url + "?f=json", null);
					layer.props.put("mapServiceInfo", info);
					layer.props.putIfAbsent("name", info.optString("mapName"));
					layer.props.putIfAbsent("description", info.optString("description"));
					layer.props.putIfAbsent("attribution", info.optString("copyrightText"));
					layer.props.put("fullExtent", Engine.get(ShadowCoreServiceInfos.envelope(info.optJSONObject("fullExtent"))));
					layer.props.put("spatialReference", Engine.get(ShadowCoreServiceInfos.spatialReference(info)));
					Engine.Elements sublayers = Model.vector(layer, "sublayers", "ARCGISSUBLAYER");
					JSONArray layers = sublayers.elements.isEmpty() ? info.optJSONArray("layers") : null;
					java.util.Map<Long, Model> byId = new java.util.HashMap<>();
					for (int i = 0; layers != null && i < layers.length(); i++) {
						Model sublayer = new Model("sublayer");
						sublayer.props.put("id", layers.getJSONObject(i).optLong("id"));
						sublayer.props.put("name", layers.getJSONObject(i).optString("name"));
						sublayer.props.put("info", new JSONObject(layers.getJSONObject(i).toString()).put("subLayers", new JSONArray()));
						sublayer.props.put("visible", MapServiceSublayerInfo.defaultVisibility(layers.getJSONObject(i)));
						sublayer.props.put("minScale", layers.getJSONObject(i).optDouble("minScale", 0));
						sublayer.props.put("maxScale", layers.getJSONObject(i).optDouble("maxScale", 0));
						byId.put(layers.getJSONObject(i).optLong("id"), sublayer);
					}
					for (int i = 0; layers != null && i < layers.length(); i++) {
						Model parent = byId.get(layers.getJSONObject(i).optLong("parentLayerId", -1));
						Engine.Elements under = parent == null ? sublayers : Model.vector(parent, "sublayers", "ARCGISSUBLAYER");
						ShadowCoreVector.add(under, new Engine.Element(sublayers.valueType, byId.get(layers.getJSONObject(i).optLong("id"))));
						JSONObject layerInfo = (JSONObject) byId.get(layers.getJSONObject(i).optLong("id")).props.get("info");
						if (parent != null) {
							layerInfo.put("parentLayer", new JSONObject((JSONObject) parent.props.get("info"), new String[] {"id", "name"}));
							((JSONObject) parent.props.get("info")).getJSONArray("subLayers").put(new JSONObject(layerInfo, new String[] {"id", "name"}));
						}
					}
					return null;
				} catch (IOException | JSONException | ServiceException e) {
					return e;
				}
			});
			return handle;
		}
		@Implementation protected static long nativeCreateWithItem(long item) {
			long handle = layer("ARCGISMAPIMAGELAYER");
			Model.of(handle).props.put("item", Engine.get(item));
			return handle;
		}
		@Implementation protected static byte[] nativeGetURI(long handle) { return ShadowCoreSymbol.text(handle, "uri"); }
		@Implementation protected static long nativeGetMapServiceInfo(long handle) { return Engine.put(Model.of(handle).props.get("mapServiceInfo")); }
		@Implementation protected static long nativeGetMapImageSublayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "sublayers", "ARCGISSUBLAYER")); }
		@Implementation protected static long nativeGetTables(long handle) { return Engine.put(Model.vector(Model.of(handle), "tables", "FEATURETABLE")); }
		@Implementation protected static long nativeLoadTablesAndLayers(long handle) { return Engine.task(0, 0); }
		@Implementation protected static byte[] nativeGetGeodatabaseVersion(long handle) { return ShadowCoreSymbol.text(handle, "geodatabaseVersion"); }
		@Implementation protected static void nativeSetGeodatabaseVersion(long handle, String value) { Model.of(handle).props.put("geodatabaseVersion", value); }
		@Implementation protected static int nativeGetImageFormat(long handle) { return (Integer) Model.of(handle).props.getOrDefault("imageFormat", 0); }
		@Implementation protected static void nativeSetImageFormat(long handle, int value) { Model.of(handle).props.put("imageFormat", value); }
		@Implementation protected static long nativeSetFullTimeExtentChangedCallback(long handle, long helper) { return Model.callback(handle, "FullTimeExtentChanged", helper); }
		@Implementation protected static void nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(long handle, long callback) { Engine.free(callback); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISMapServiceInfo", isInAndroidSdk = false)
	public static class MapServiceInfo {
		private static byte[] text(long handle, String name) { return Engine.<JSONObject>get(handle).optString(name).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static byte[] nativeGetMapName(long handle) { return text(handle, "mapName"); }
		@Implementation protected static byte[] nativeGetAttribution(long handle) { return text(handle, "copyrightText"); }
		@Implementation protected static byte[] nativeGetDescription(long handle) { return text(handle, "description"); }
		@Implementation protected static byte[] nativeGetServiceDescription(long handle) { return text(handle, "serviceDescription"); }
		@Implementation protected static byte[] nativeGetCurrentVersion(long handle) { return text(handle, "currentVersion"); }
		@Implementation protected static long nativeGetLayerInfos(long handle) { return ShadowCoreServiceInfos.array(Engine.get(handle), "layers", "IDINFO"); }
		@Implementation protected static long nativeGetTableInfos(long handle) { return ShadowCoreServiceInfos.array(Engine.get(handle), "tables", "IDINFO"); }
		@Implementation protected static boolean nativeGetExportTilesAllowed(long handle) { return Engine.<JSONObject>get(handle).optBoolean("exportTilesAllowed"); }
		@Implementation protected static boolean nativeGetSingleFusedMapCache(long handle) { return Engine.<JSONObject>get(handle).optBoolean("singleFusedMapCache"); }
		@Implementation protected static int nativeGetMaxExportTilesCount(long handle) { return Engine.<JSONObject>get(handle).optInt("maxExportTilesCount"); }
		@Implementation protected static int nativeGetMaxRecordCount(long handle) { return Engine.<JSONObject>get(handle).optInt("maxRecordCount"); }
		@Implementation protected static long nativeGetSpatialReference(long handle) { return ShadowCoreServiceInfos.spatialReference(Engine.get(handle)); }
		@Implementation protected static long nativeGetCapabilities(long handle) { return Engine.put(ShadowCoreServiceInfos.texts(Engine.get(handle), "capabilities")); }
		@Implementation protected static long nativeGetFullExtent(long handle) { return ShadowCoreServiceInfos.envelope(Engine.<JSONObject>get(handle).optJSONObject("fullExtent")); }
		@Implementation protected static long nativeGetInitialExtent(long handle) { return ShadowCoreServiceInfos.envelope(Engine.<JSONObject>get(handle).optJSONObject("initialExtent")); }
		@Implementation protected static double nativeGetMinScale(long handle) { return Engine.<JSONObject>get(handle).optDouble("minScale"); }
		@Implementation protected static double nativeGetMaxScale(long handle) { return Engine.<JSONObject>get(handle).optDouble("maxScale"); }
		@Implementation protected static long nativeGetTileInfo(long handle) { return ShadowCoreServiceInfos.tileInfo(Engine.<JSONObject>get(handle).optJSONObject("tileInfo")); }
		@Implementation protected static long nativeGetTimeInfo(long handle) { return Engine.put(Engine.<JSONObject>get(handle).optJSONObject("timeInfo")); }
		@Implementation protected static long nativeGetDocumentInfo(long handle) { return Engine.put(Engine.<JSONObject>get(handle).optJSONObject("documentInfo")); }
		@Implementation protected static int nativeGetMaxImageHeight(long handle) { return Engine.<JSONObject>get(handle).optInt("maxImageHeight"); }
		@Implementation protected static int nativeGetMaxImageWidth(long handle) { return Engine.<JSONObject>get(handle).optInt("maxImageWidth"); }
		@Implementation protected static long nativeGetSupportedImageFormatTypes(long handle) { return ShadowCoreServiceInfos.strings(Engine.get(handle), "supportedImageFormatTypes"); }
		@Implementation protected static long nativeGetTileServers(long handle) { return ShadowCoreServiceInfos.strings(Engine.get(handle), "tileServers"); }
		@Implementation protected static long nativeGetUnit(long handle) { return ShadowCoreUnit.of(Engine.<JSONObject>get(handle).optString("units")); }
		@Implementation protected static int nativeGetServiceSourceType(long handle) { return Engine.code("CoreServiceType", Engine.<JSONObject>get(handle).has("mapName") ? "MAPSERVICE" : "UNKNOWN"); }
		@Implementation protected static boolean nativeGetSupportsDynamicLayers(long handle) { return Engine.<JSONObject>get(handle).optBoolean("supportsDynamicLayers"); }
		@Implementation protected static boolean nativeGetExportTileCacheCompactV2Allowed(long handle) { return Engine.<JSONObject>get(handle).optBoolean("exportTileCacheCompactV2Allowed"); }
		@Implementation protected static byte[] nativeToJSON(long handle) { return Engine.get(handle).toString().getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static long nativeFromJSON(String json) throws JSONException { return Engine.put(new JSONObject(json)); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreMapServiceCapabilities", isInAndroidSdk = false)
	public static class MapServiceCapabilities {
		private static boolean has(long handle, String capability) { return Engine.<java.util.List<String>>get(handle).contains(capability); }
		@Implementation protected static boolean nativeGetSupportsData(long handle) { return has(handle, "Data"); }
		@Implementation protected static boolean nativeGetSupportsMap(long handle) { return has(handle, "Map"); }
		@Implementation protected static boolean nativeGetSupportsQuery(long handle) { return has(handle, "Query"); }
		@Implementation protected static boolean nativeGetSupportsTilemap(long handle) { return has(handle, "Tilemap"); }
		@Implementation protected static boolean nativeGetSupportsTilesOnly(long handle) { return has(handle, "TilesOnly"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISSublayer", isInAndroidSdk = false)
	public static class Sublayer {
		@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreArcGISSublayerType", "ARCGISMAPIMAGESUBLAYER"); }
		@Implementation protected static long nativeGetId(long handle) { return (Long) Model.of(handle).props.get("id"); }
		@Implementation protected static byte[] nativeGetName(long handle) { return ShadowCoreSymbol.text(handle, "name"); }
		@Implementation protected static long nativeGetSublayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "sublayers", "ARCGISSUBLAYER")); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
		@Implementation protected static void nativeLoad(long handle) { ShadowCoreLayer.nativeLoad(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { ShadowCoreLayer.nativeRetryLoad(handle); }
		@Implementation protected static void nativeCancelLoad(long handle) { ShadowCoreLayer.nativeCancelLoad(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return ShadowCoreLayer.nativeGetLoadStatus(handle); }
		@Implementation protected static long nativeGetLoadError(long handle) { return ShadowCoreLayer.nativeGetLoadError(handle); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return ShadowCoreLayer.nativeSetDoneLoadingCallback(handle, helper); }
		@Implementation protected static void nativeDestroyArcGISSublayerDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return ShadowCoreLayer.nativeSetLoadStatusChangedCallback(handle, helper); }
		@Implementation protected static void nativeDestroyArcGISSublayerLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }
		@Implementation protected static long nativeGetMapServiceSublayerInfo(long handle) { return Engine.put(Model.of(handle).props.get("info")); }
		@Implementation protected static boolean nativeIsVisible(long handle) { return ShadowCoreLayer.nativeIsVisible(handle); }
		@Implementation protected static void nativeSetVisible(long handle, boolean value) { ShadowCoreLayer.nativeSetVisible(handle, value); }
		@Implementation protected static boolean nativeIsVisibleAtScale(long handle, double scale) { return ShadowCoreLayer.nativeIsVisibleAtScale(handle, scale); }
		@Implementation protected static boolean nativeGetCanChangeVisibility(long handle) { return ShadowCoreLayer.nativeGetCanChangeVisibility(handle); }
		@Implementation protected static double nativeGetMinScale(long handle) { return ShadowCoreLayer.nativeGetMinScale(handle); }
		@Implementation protected static double nativeGetMaxScale(long handle) { return ShadowCoreLayer.nativeGetMaxScale(handle); }
		@Implementation protected static float nativeGetOpacity(long handle) { return ShadowCoreLayer.nativeGetOpacity(handle); }
		@Implementation protected static boolean nativeGetLabelsEnabled(long handle) { return ShadowCoreSymbol.value(handle, "labelsEnabled", false); }
		@Implementation protected static byte[] nativeGetDefinitionExpression(long handle) { return ShadowCoreSymbol.text(handle, "definitionExpression"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISMapImageSublayer", isInAndroidSdk = false)
	public static class MapImageSublayer {
		@Implementation protected static void nativeSetMinScale(long handle, double value) { ShadowCoreLayer.nativeSetMinScale(handle, value); }
		@Implementation protected static void nativeSetMaxScale(long handle, double value) { ShadowCoreLayer.nativeSetMaxScale(handle, value); }
		@Implementation protected static boolean nativeGetDefaultVisibility(long handle) { return MapServiceSublayerInfo.defaultVisibility((JSONObject) Model.of(handle).props.get("info")); }
		@Implementation protected static void nativeSetOpacity(long handle, float value) { ShadowCoreLayer.nativeSetOpacity(handle, value); }
		@Implementation protected static void nativeSetName(long handle, String value) { ShadowCoreLayer.nativeSetName(handle, value); }
		@Implementation protected static void nativeSetLabelsEnabled(long handle, boolean value) { ShadowCoreSymbol.set(handle, "labelsEnabled", value); }
		@Implementation protected static void nativeSetDefinitionExpression(long handle, String value) { ShadowCoreSymbol.set(handle, "definitionExpression", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISMapServiceSublayerInfo", isInAndroidSdk = false)
	public static class MapServiceSublayerInfo {
		@Implementation protected static long nativeGetServiceLayerId(long handle) { return Engine.<JSONObject>get(handle).optLong("id"); }
		@Implementation protected static byte[] nativeGetServiceLayerName(long handle) { return Engine.<JSONObject>get(handle).optString("name").getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static double nativeGetMinScale(long handle) { return Engine.<JSONObject>get(handle).optDouble("minScale", 0); }
		@Implementation protected static double nativeGetMaxScale(long handle) { return Engine.<JSONObject>get(handle).optDouble("maxScale", 0); }
		@Implementation protected static byte[] nativeGetDescription(long handle) { return Engine.<JSONObject>get(handle).optString("description").getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static boolean nativeGetDefaultVisibility(long handle) { return defaultVisibility(Engine.get(handle)); }
		static boolean defaultVisibility(JSONObject info) { return info.optBoolean("defaultVisibility", true); }
		@Implementation protected static long nativeGetParentLayerInfo(long handle) { return Engine.put(Engine.<JSONObject>get(handle).optJSONObject("parentLayer")); }
		@Implementation protected static long nativeGetSublayerInfos(long handle) { return ShadowCoreServiceInfos.array(Engine.get(handle), "subLayers", "IDINFO"); }
		@Implementation protected static int nativeGetGeometryType(long handle) { return named("CoreGeometryType", Engine.<JSONObject>get(handle).optString("geometryType").replace("esriGeometry", "")); }
		@Implementation protected static int nativeGetSublayerType(long handle) { return named("CoreArcGISMapServiceSublayerType", Engine.<JSONObject>get(handle).optString("type")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

		/** The constant of the Core enum that a layer info's text names ("Group Layer" -> GROUPLAYER, "Polygon" -> POLYGON), else UNKNOWN. */
		private static int named(String enumName, String text) {
			try {
				return Engine.code(enumName, text.toUpperCase(java.util.Locale.ROOT).replaceAll("[^A-Z0-9]", ""));
			} catch (IllegalStateException e) {
				return Engine.code(enumName, "UNKNOWN");
			}
		}
	}

	@Implements(className = "com.sytenix.internal.jni.CoreOpenStreetMapLayer", isInAndroidSdk = false)
	public static class OpenStreetMap {
		@Implementation protected static long nativeCreate() { return layer("OPENSTREETMAPLAYER"); }
	}
}
