/*
 * Stand-in for the native sides of com.sytenix.internal.jni CoreLocatorInfo, CoreLocatorAttribute,
 * CoreGeoprocessingTaskInfo, CoreGeoprocessingParameterInfo, CoreArcGISFeatureServiceInfo and CoreIdInfo:
 * a task's service info read from the service's answer (its JSON) that the task's load kept (see ShadowCoreTasks.service).
 * A locator info is over the locator task: named by its service (the URL's path segment before GeocodeServer), described by
 * the service description, versioned by the current version, in the service's spatial reference, with its locator
 * properties (as text); its search attributes are the address fields, its result attributes the candidate fields, its
 * intersection result attributes the intersection candidate fields (each attribute: name, alias as display name, required,
 * element type of its field type); it supports addresses and intersections if it has such fields, suggestions if its
 * capabilities name Suggest, POI if it has categories. A geoprocessing task info is over the task: its URL and the task
 * JSON's name, display name, description, category, help URL and execution type, and its parameters' infos (name, display
 * name, description, category, data type (a multivalue's as its multivalue data type), direction, required, choice list;
 * no default parameter, features need no geometry). A feature (or map) service info's table infos, and a map service
 * info's layer infos, are its tables' (layers') id and name.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowCoreServiceInfos {
	private ShadowCoreServiceInfos() {
	}

	/** Service field types (esriFieldType...) and the element types of locator attributes they give; others are text. */
	private static final Map<String, String> TYPES = Map.of("SmallInteger", "INT16", "Integer", "INT32", "Single", "FLOAT32",
			"Double", "FLOAT64", "Date", "DATETIME");
	/** Service parameter data types and the geoprocessing parameter types they give; others are unknown. */
	private static final Map<String, String> PARAMETER_TYPES = Map.of("GPFeatureRecordSetLayer", "GEOPROCESSINGFEATURES",
			"GPLinearUnit", "GEOPROCESSINGLINEARUNIT", "GPLong", "GEOPROCESSINGLONG");

	static JSONObject json(long handle) {
		Object info = Engine.get(handle);
		return info instanceof Model ? (JSONObject) ((Model) info).props.get("serviceInfo") : (JSONObject) info;
	}

	static byte[] text(long handle, String name) { return json(handle).optString(name).getBytes(StandardCharsets.UTF_8); }

	/** An array of the element type holding the objects of the JSON's array [name] (none if it has none). */
	static long array(JSONObject json, String name, String type) {
		Engine.Elements array = new Engine.Elements(Engine.code("CoreElementType", type));
		JSONArray items = json.optJSONArray(name);
		for (int i = 0; items != null && i < items.length(); i++) {
			array.elements.add(new Engine.Element(array.valueType, items.optJSONObject(i)));
		}
		return Engine.put(array);
	}

	static long spatialReference(JSONObject json) {
		JSONObject sr = json.optJSONObject("spatialReference");
		return sr == null ? 0 : Engine.put(new Shape.SpatialRef(sr.optInt("latestWkid", sr.optInt("wkid"))));
	}

	/** The texts of the JSON's [name]: a list, or a text of comma-separated values (none if it has none). */
	static java.util.List<String> texts(JSONObject json, String name) {
		JSONArray list = json.optJSONArray(name);
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; list != null && i < list.length(); i++) {
			texts.add(list.optString(i));
		}
		if (list == null && !json.optString(name).isEmpty()) {
			texts.addAll(java.util.Arrays.asList(json.optString(name).split("\\s*,\\s*")));
		}
		return texts;
	}

	/** An array of text holding the JSON's texts [name]. */
	static long strings(JSONObject json, String name) {
		Engine.Elements strings = new Engine.Elements(Engine.code("CoreElementType", "STRING"));
		for (String text : texts(json, name)) {
			strings.elements.add(new Engine.Element(strings.valueType, text));
		}
		return Engine.put(strings);
	}

	/** The envelope of a service extent (xmin, ymin, xmax, ymax, spatial reference), none if null. */
	static long envelope(JSONObject extent) {
		return extent == null ? 0 : ShadowCoreEnvelope.nativeCreateWithXMinYMinXMaxYMaxSpatialReference(extent.optDouble("xmin"), extent.optDouble("ymin"),
				extent.optDouble("xmax"), extent.optDouble("ymax"), spatialReference(extent));
	}

	/** The tile info of a service tiling scheme (dpi, levels, origin, spatial reference, rows and cols; PNG, the only image format), none if null. */
	static long tileInfo(JSONObject tiles) {
		if (tiles == null) {
			return 0;
		}
		Engine.Elements levels = new Engine.Elements(Engine.code("CoreElementType", "LEVELOFDETAIL"));
		JSONArray lods = tiles.optJSONArray("lods");
		for (int i = 0; lods != null && i < lods.length(); i++) {
			JSONObject lod = lods.optJSONObject(i);
			levels.elements.add(new Engine.Element(levels.valueType, Engine.get(ShadowCoreTileInfo.LevelOfDetail.nativeCreate(lod.optInt("level"), lod.optDouble("resolution"), lod.optDouble("scale")))));
		}
		JSONObject origin = tiles.optJSONObject("origin");
		return ShadowCoreTileInfo.nativeCreate(tiles.optInt("dpi"), Engine.code("CoreTileImageFormat", "PNG"), Engine.put(levels), origin == null ? 0
				: ShadowCorePoint.nativeCreateWithXYSpatialReference(origin.optDouble("x"), origin.optDouble("y"), spatialReference(tiles)), spatialReference(tiles), tiles.optInt("rows"), tiles.optInt("cols"));
	}

	@Implements(className = "com.sytenix.internal.jni.CoreLocatorInfo", isInAndroidSdk = false)
	public static class LocatorInfo {
		private static JSONArray fields(long handle, String name) { return json(handle).optJSONArray(name) == null ? new JSONArray() : json(handle).optJSONArray(name); }
		@Implementation protected static byte[] nativeGetName(long handle) {
			String[] path = ((String) Model.of(handle).props.get("url")).split("/");
			return (path.length > 1 ? path[path.length - 2] : "").getBytes(StandardCharsets.UTF_8);
		}
		@Implementation protected static byte[] nativeGetDescription(long handle) { return text(handle, "serviceDescription"); }
		@Implementation protected static byte[] nativeGetVersion(long handle) { return text(handle, "currentVersion"); }
		@Implementation protected static long nativeGetSpatialReference(long handle) { return spatialReference(json(handle)); }
		@Implementation protected static long nativeGetSearchAttributes(long handle) { return array(json(handle), "addressFields", "LOCATORATTRIBUTE"); }
		@Implementation protected static long nativeGetResultAttributes(long handle) { return array(json(handle), "candidateFields", "LOCATORATTRIBUTE"); }
		@Implementation protected static long nativeGetIntersectionResultAttributes(long handle) { return array(json(handle), "intersectionCandidateFields", "LOCATORATTRIBUTE"); }
		@Implementation protected static long nativeGetProperties(long handle) {
			int text = Engine.code("CoreElementType", "STRING");
			Engine.Dictionary properties = new Engine.Dictionary(text, text);
			JSONObject locator = json(handle).optJSONObject("locatorProperties");
			for (String key : locator == null ? java.util.Set.<String>of() : locator.keySet()) {
				properties.entries.put(new Engine.Element(text, key), new Engine.Element(text, locator.opt(key).toString()));
			}
			return Engine.put(properties);
		}
		@Implementation protected static boolean nativeGetSupportsAddresses(long handle) { return fields(handle, "addressFields").length() > 0; }
		@Implementation protected static boolean nativeGetSupportsIntersections(long handle) { return fields(handle, "intersectionCandidateFields").length() > 0; }
		@Implementation protected static boolean nativeGetSupportsPOI(long handle) { return fields(handle, "categories").length() > 0; }
		@Implementation protected static boolean nativeGetSupportsSuggestions(long handle) { return java.util.Arrays.asList(json(handle).optString("capabilities").split(",")).contains("Suggest"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreLocatorAttribute", isInAndroidSdk = false)
	public static class LocatorAttribute {
		@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }
		@Implementation protected static byte[] nativeGetDisplayName(long handle) { return json(handle).optString("alias", json(handle).optString("name")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static boolean nativeGetRequired(long handle) { return json(handle).optBoolean("required"); }
		@Implementation protected static int nativeGetType(long handle) {
			return Engine.code("CoreElementType", TYPES.getOrDefault(json(handle).optString("type").replace("esriFieldType", ""), "STRING"));
		}
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingTaskInfo", isInAndroidSdk = false)
	public static class GeoprocessingTaskInfo {
		@Implementation protected static byte[] nativeGetUrl(long handle) { return ((String) Model.of(handle).props.get("url")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }
		@Implementation protected static byte[] nativeGetDisplayName(long handle) { return text(handle, "displayName"); }
		@Implementation protected static byte[] nativeGetDescription(long handle) { return text(handle, "description"); }
		@Implementation protected static byte[] nativeGetCategory(long handle) { return text(handle, "category"); }
		@Implementation protected static byte[] nativeGetHelpURL(long handle) { return text(handle, "helpUrl"); }
		@Implementation protected static int nativeGetExecutionType(long handle) {
			String type = json(handle).optString("executionType");
			return Engine.code("CoreGeoprocessingExecutionType", type.equals("esriExecutionTypeAsynchronous") ? "ASYNCHRONOUSSUBMIT" : type.equals("esriExecutionTypeSynchronous") ? "SYNCHRONOUSEXECUTE" : "UNKNOWN");
		}
		@Implementation protected static long nativeGetParameterInfos(long handle) { return array(json(handle), "parameters", "GEOPROCESSINGPARAMETERINFO"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingParameterInfo", isInAndroidSdk = false)
	public static class GeoprocessingParameterInfo {
		private static int type(String dataType) { return Engine.code("CoreGeoprocessingParameterType", PARAMETER_TYPES.getOrDefault(dataType, "UNKNOWN")); }
		@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }
		@Implementation protected static byte[] nativeGetDisplayName(long handle) { return text(handle, "displayName"); }
		@Implementation protected static byte[] nativeGetDescription(long handle) { return text(handle, "description"); }
		@Implementation protected static byte[] nativeGetCategory(long handle) { return text(handle, "category"); }
		@Implementation protected static int nativeGetDataType(long handle) { return type(json(handle).optString("dataType")); }
		@Implementation protected static int nativeGetMultiValueDataType(long handle) { return type(json(handle).optString("dataType").replaceFirst("^GPMultiValue:", "")); }
		@Implementation protected static int nativeGetDirection(long handle) {
			return Engine.code("CoreGeoprocessingParameterDirection", json(handle).optString("direction").equals("esriGPParameterDirectionOutput") ? "OUTPUT" : "INPUT");
		}
		@Implementation protected static boolean nativeIsRequired(long handle) { return json(handle).optString("parameterType").equals("esriGPParameterTypeRequired"); }
		@Implementation protected static long nativeGetChoiceList(long handle) {
			Engine.Elements choices = new Engine.Elements(Engine.code("CoreElementType", "STRING"));
			JSONArray list = json(handle).optJSONArray("choiceList");
			for (int i = 0; list != null && i < list.length(); i++) {
				choices.elements.add(new Engine.Element(choices.valueType, list.optString(i)));
			}
			return Engine.put(choices);
		}
		@Implementation protected static long nativeGetDefaultParameter(long handle) { return 0; }
		@Implementation protected static boolean nativeGetFeaturesRequireGeometry(long handle) { return false; }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISFeatureServiceInfo", isInAndroidSdk = false)
	public static class FeatureServiceInfo {
		@Implementation protected static long nativeGetTableInfos(long handle) { return array(json(handle), "tables", "IDINFO"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreIdInfo", isInAndroidSdk = false)
	public static class IdInfo {
		@Implementation protected static long nativeGetId(long handle) { return json(handle).optLong("id"); }
		@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
