/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreServiceFeatureTable: a service table Model at its URI. On first
 * use it reads the feature service layer there over HTTP (layer info: name, description, copyright text, extent, whether it has
 * attachments, fields with their coded value or range domains; then its features by a query), as the portal stand-in serves them from its
 * data directory; a failed read (offline, an HTTP error status or the service's error answer) fails the table's load with that
 * error, and the next use reads again. Applying edits posts the added, updated and deleted features and the attachments added
 * since to the layer's applyEdits (and deletes the attachments deleted since there): each added feature gets the object id (and
 * global id) the service gave it; each feature edited has its edit result, with those of its attachments added or deleted.
 */
package standin.engine;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.sytenix.exceptions.ServiceException;
import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreServiceFeatureTable", isInAndroidSdk = false)
public class ShadowCoreServiceFeatureTable {
	/** Service field types (esriFieldType...) and the CoreFieldType constants they give. */
	static final Map<String, String> FIELD_TYPES = Map.ofEntries(Map.entry("OID", "OID"), Map.entry("GlobalID", "GLOBALID"),
			Map.entry("GUID", "GUID"), Map.entry("String", "TEXT"), Map.entry("SmallInteger", "INT16"), Map.entry("Integer", "INT32"),
			Map.entry("BigInteger", "BIGINT"), Map.entry("Single", "FLOAT32"), Map.entry("Double", "FLOAT64"), Map.entry("Date", "DATE"),
			Map.entry("Geometry", "GEOMETRY"), Map.entry("Blob", "BLOB"));

	/**
	 * The response of a request (with a form, if any), sent as the engine's own requests go (ShadowCoreRequestSender.send), parsed
	 * as JSON; null when nothing answers or the service sends an error.
	 * With no active connected network (the device's ConnectivityManager) the host name can't be resolved.
	 */
	static JSONObject request(String url, Map<String, String> form) throws UnknownHostException {
		try {
			return answer(url, form);
		} catch (UnknownHostException e) {
			throw e;
		} catch (IOException | JSONException | ServiceException e) {
			return null;
		}
	}

	/**
	 * As request, with its failure thrown: offline an UnknownHostException; an HTTP error status the request's IOException; the
	 * service's error answer a ServiceException with its code and message; an answer that isn't JSON its exception.
	 */
	static JSONObject answer(String url, Map<String, String> form) throws IOException, JSONException, ServiceException {
		NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			throw new UnknownHostException("Unable to resolve host \"" + URI.create(url).getHost() + "\": No address associated with hostname");
		}
		JSONObject json = new JSONObject(new String(ShadowCoreRequestSender.send(url, form), StandardCharsets.UTF_8));
		JSONObject error = json.optJSONObject("error");
		if (error != null) {
			throw new ServiceException(error.optInt("code"), error.optString("message"), url, null);
		}
		return json;
	}

	/** What a model on the service at [url] loads first: a read of the service's info (url?f=json), kept as the model's serviceInfo, giving its failure, or null. */
	static java.util.function.Supplier<Object> info(String url, Model model) {
		return () -> {
			try {
				model.props.put("serviceInfo", answer(url + "?f=json", null));
				return null;
			} catch (IOException | JSONException | ServiceException e) {
				return e;
			}
		};
	}

	/** Reads the layer once (see readLayer); a failed read leaves it unread, to be read on next use, and its failure is returned. */
	static Exception fetch(Model table) {
		try {
			readLayer(table);
			return null;
		} catch (IOException | JSONException | ServiceException e) {
			table.props.remove("fetched");
			return e;
		}
	}

	/** Reads the layer at the table's URI once: its name, fields and features. */
	private static void readLayer(Model table) throws IOException, JSONException, ServiceException {
		if (table.props.containsKey("fetched") || !table.props.containsKey("uri")) {
			return;
		}
		table.props.put("fetched", true);
		String uri = (String) table.props.get("uri");
		JSONObject info = answer(uri + "?f=json", null);
		table.props.put("name", info.optString("name"));
		table.props.put("hasAttachments", info.optBoolean("hasAttachments"));
		table.props.put("description", info.optString("description"));
		table.props.put("copyrightText", info.optString("copyrightText"));
		table.props.put("extent", Engine.get(ShadowCoreServiceInfos.envelope(info.optJSONObject("extent"))));
		List<Model> fields = new ArrayList<>();
		JSONArray list = info.optJSONArray("fields");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject field = list.optJSONObject(i);
			Model model = new Model("field");
			model.props.put("name", field.optString("name"));
			model.props.put("alias", field.optString("alias", field.optString("name")));
			model.props.put("type", FIELD_TYPES.getOrDefault(field.optString("type").replace("esriFieldType", ""), "TEXT"));
			JSONObject domain = field.optJSONObject("domain");
			model.props.put("domain", domain == null ? null : ShadowCoreDomain.of(domain, (String) model.props.get("type")));
			fields.add(model);
		}
		table.props.put("fields", fields);
		JSONArray rows = answer(uri + "/query?where=1%3D1&outFields=*&f=json", null).optJSONArray("features");
		List<Model> features = ShadowCoreFeatureTable.features(table);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			Model feature = feature(table, rows.optJSONObject(i), fields);
			feature.props.put("table", table);
			features.add(feature);
		}
	}

	/** A feature made by [table] (or none) from its service JSON, with the attributes of [fields] typed as they are. */
	static Model feature(Model table, JSONObject row, List<Model> fields) {
		Model feature = Model.of(ShadowCoreFeature.create(table, null, shape(row.optJSONObject("geometry"))));
		JSONObject attributes = row.optJSONObject("attributes");
		for (Model field : fields) {
			String name = (String) field.props.get("name");
			if (attributes != null && attributes.has(name)) {
				Object value = attributes.isNull(name) ? null : attributes.opt(name);
				String type = (String) field.props.get("type");
				ShadowCoreFeature.set(feature, name, value == null ? "NULL" : elementType(type), value == null ? null : value(type, value));
			}
		}
		return feature;
	}

	private static String elementType(String fieldType) {
		switch (fieldType) {
			case "OID": case "BIGINT": return "INT64";
			case "GLOBALID": case "GUID": return "GUID";
			case "INT16": case "INT32": case "FLOAT32": case "FLOAT64": return fieldType;
			case "DATE": return "DATETIME";
			default: return "STRING";
		}
	}

	private static Object value(String fieldType, Object json) {
		switch (fieldType) {
			case "OID": case "BIGINT": case "DATE": return ((Number) json).longValue();
			case "INT16": return ((Number) json).shortValue();
			case "INT32": return ((Number) json).intValue();
			case "FLOAT32": return ((Number) json).floatValue();
			case "FLOAT64": return ((Number) json).doubleValue();
			default: return json.toString();
		}
	}

	static JSONObject json(Model feature) throws JSONException {
		JSONObject attributes = new JSONObject();
		for (Map.Entry<Engine.Element, Engine.Element> entry : ((Engine.Dictionary) feature.props.get("attributes")).entries.entrySet()) {
			Object value = entry.getValue() == null ? null : entry.getValue().value;
			attributes.put(String.valueOf(entry.getKey().value), value instanceof Number || value == null ? (value == null ? JSONObject.NULL : value) : value.toString());
		}
		JSONObject json = new JSONObject().put("attributes", attributes);
		Shape geometry = (Shape) feature.props.get("geometry");
		return geometry == null ? json : json.put("geometry", json(geometry));
	}

	/** A service geometry (point x/y, polyline paths, polygon rings; a ring's closing point dropped) as a shape, or null. */
	static Shape shape(JSONObject geometry) {
		if (geometry == null) {
			return null;
		}
		JSONObject sr = geometry.optJSONObject("spatialReference");
		Shape.SpatialRef ref = new Shape.SpatialRef(sr == null ? 4326 : sr.optInt("wkid", 4326));
		if (geometry.has("x")) {
			return Shape.point(geometry.optDouble("x"), geometry.optDouble("y"), 0, 0, ref, false, false);
		}
		boolean polygon = geometry.has("rings");
		JSONArray lines = geometry.optJSONArray(polygon ? "rings" : "paths");
		List<List<double[]>> parts = new ArrayList<>();
		for (int i = 0; lines != null && i < lines.length(); i++) {
			List<double[]> part = new ArrayList<>();
			JSONArray points = lines.optJSONArray(i);
			for (int p = 0; p < points.length(); p++) {
				part.add(new double[] {points.optJSONArray(p).optDouble(0), points.optJSONArray(p).optDouble(1), 0, 0});
			}
			if (polygon && part.size() > 1 && java.util.Arrays.equals(part.get(0), part.get(part.size() - 1))) {
				part.remove(part.size() - 1);
			}
			parts.add(part);
		}
		return new Shape(polygon ? Shape.POLYGON : Shape.POLYLINE, parts, ref, false, false);
	}

	/** A shape as a service geometry. */
	static JSONObject json(Shape shape) throws JSONException {
		JSONObject json = new JSONObject().put("spatialReference", new JSONObject().put("wkid", shape.sr == null ? 4326 : shape.sr.wkid));
		if (shape.type == Shape.POINT) {
			return json.put("x", shape.point()[0]).put("y", shape.point()[1]);
		}
		JSONArray lines = new JSONArray();
		for (List<double[]> part : shape.parts) {
			JSONArray points = new JSONArray();
			for (double[] point : part) {
				points.put(new JSONArray().put(point[0]).put(point[1]));
			}
			if (shape.type == Shape.POLYGON && !part.isEmpty()) {
				points.put(new JSONArray().put(part.get(0)[0]).put(part.get(0)[1]));
			}
			lines.put(points);
		}
		return json.put(shape.type == Shape.POLYGON ? "rings" : "paths", lines);
	}

	@Implementation protected static long nativeCreateWithUri(String uri) {
		long handle = Model.create("table");
		Model.of(handle).props.put("type", "SERVICEFEATURETABLE");
		Model.of(handle).props.put("uri", uri);
		return handle;
	}

	/** Posts the local edits to the layer's applyEdits; each added feature takes the object id and global id the service gave. */
	@Implementation protected static long nativeApplyEdits(long handle) {
		Model table = Model.of(handle);
		Engine.Elements results = new Engine.Elements(Engine.code("CoreElementType", "FEATUREEDITRESULT"));
		List<Model> pending = ShadowCoreFeatureTable.pending(handle);
		List<Model> updated = ShadowCoreFeatureTable.edits(handle, "updated");
		List<Model> deleted = ShadowCoreFeatureTable.edits(handle, "deleted");
		String oidField = new String(ShadowCoreArcGISFeatureTable.nativeGetObjectIdField(handle), StandardCharsets.UTF_8);
		String gidField = new String(ShadowCoreArcGISFeatureTable.nativeGetGlobalIdField(handle), StandardCharsets.UTF_8);
		JSONObject response;
		List<Model> attached = new ArrayList<>();
		try {
			JSONArray adds = new JSONArray(), updates = new JSONArray(), attachments = new JSONArray();
			StringBuilder deletes = new StringBuilder();
			for (Model feature : pending) {
				adds.put(json(feature));
			}
			for (Model feature : updated) {
				updates.put(json(feature));
			}
			for (Model feature : deleted) {
				deletes.append(deletes.length() == 0 ? "" : ",").append(ShadowCoreFeature.attribute(feature, oidField));
			}
			for (Model feature : ShadowCoreFeatureTable.features(handle)) {
				for (Object attachment : (List<?>) feature.props.getOrDefault("attachments", List.of())) {
					Model model = (Model) attachment;
					if (!model.props.containsKey("posted")) {
						attachments.put(new JSONObject().put("parentGlobalId", ShadowCoreFeature.attribute(feature, gidField)).put("name", model.props.get("name"))
								.put("contentType", model.props.get("contentType")).put("data", java.util.Base64.getEncoder().encodeToString((byte[]) model.props.get("data"))));
						attached.add(model);
					}
				}
			}
			Map<String, String> form = new LinkedHashMap<>();
			form.put("adds", adds.toString());
			form.put("updates", updates.toString());
			form.put("deletes", deletes.toString());
			form.put("attachments", new JSONObject().put("adds", attachments).toString());
			form.put("useGlobalIds", "true");
			form.put("f", "json");
			response = request(table.props.get("uri") + "/applyEdits", form);
			// Attachments deleted from features read from the service are deleted there.
			for (Model feature : updated) {
				for (Object attachment : (List<?>) feature.props.getOrDefault("deletedAttachments", List.of())) {
					Map<String, String> delete = new LinkedHashMap<>();
					delete.put("attachmentIds", String.valueOf(((Model) attachment).props.get("id")));
					delete.put("f", "json");
					if (response != null && request(table.props.get("uri") + "/" + ShadowCoreFeature.attribute(feature, oidField) + "/deleteAttachments", delete) == null) {
						response = null;
					}
				}
			}
		} catch (JSONException e) {
			response = null;
		} catch (UnknownHostException e) {
			return Engine.task(0, Engine.failure(e));
		}
		if (response == null) {
			return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDCALL"), "Unable to complete operation.", "applyEdits"));
		}
		JSONArray addResults = response.optJSONArray("addResults");
		JSONArray attachmentResults = response.optJSONObject("attachments").optJSONArray("addResults");
		for (int a = 0; a < attached.size(); a++) {
			attached.get(a).props.put("id", attachmentResults.optJSONObject(a).optLong("objectId"));
			attached.get(a).props.put("posted", true);
		}
		for (int i = 0; i < pending.size(); i++) {
			Model feature = pending.get(i);
			JSONObject added = addResults.optJSONObject(i);
			ShadowCoreFeature.set(feature, oidField, "INT64", added.optLong("objectId"));
			if (!gidField.isEmpty()) {
				ShadowCoreFeature.set(feature, gidField, "GUID", added.optString("globalId"));
			}
		}
		// A result per added, updated and deleted feature, with those of its attachments added or deleted.
		for (List<Model> edited : List.of(pending, updated, deleted)) {
			for (Model feature : edited) {
				Model result = new Model("editResult");
				Object objectId = ShadowCoreFeature.attribute(feature, oidField);
				result.props.put("objectId", objectId instanceof Number ? ((Number) objectId).longValue() : -1L);
				Engine.Elements forAttachments = new Engine.Elements(results.valueType);
				List<Object> changed = new ArrayList<>((List<?>) feature.props.getOrDefault("attachments", List.of()));
				changed.retainAll(attached);
				changed.addAll((List<?>) feature.props.getOrDefault("deletedAttachments", List.of()));
				for (Object attachment : changed) {
					Model attachmentResult = new Model("editResult");
					attachmentResult.props.put("objectId", ((Model) attachment).props.get("id"));
					forAttachments.elements.add(new Engine.Element(results.valueType, attachmentResult));
				}
				feature.props.remove("deletedAttachments");
				result.props.put("attachmentResults", forAttachments);
				results.elements.add(new Engine.Element(results.valueType, result));
			}
		}
		pending.clear();
		updated.clear();
		deleted.clear();
		return Engine.task(ShadowCoreElement.element("ARRAY", results), 0);
	}

	@Implementation protected static long nativeQueryFeaturesWithFieldOptions(long handle, long parameters, int fields) {
		return ShadowCoreFeatureTable.nativeQueryFeatures(handle, parameters);
	}

	@Implementation protected static byte[] nativeGetURI(long handle) {
		return ((String) Model.of(handle).props.get("uri")).getBytes(StandardCharsets.UTF_8);
	}

	/** Forgets the features read; they are read again on next use. Without keepLocalEdits the local edits go too. */
	@Implementation protected static void nativeClearCache(long handle, boolean keepLocalEdits) {
		List<Model> kept = keepLocalEdits ? new ArrayList<>(ShadowCoreFeatureTable.pending(handle)) : new ArrayList<>();
		if (!keepLocalEdits) {
			ShadowCoreFeatureTable.pending(handle).clear();
			ShadowCoreFeatureTable.edits(handle, "updated").clear();
			ShadowCoreFeatureTable.edits(handle, "deleted").clear();
		}
		Model.of(handle).props.remove("features");
		Model.of(handle).props.remove("fetched");
		ShadowCoreFeatureTable.features(handle).addAll(kept);
	}

	@Implementation protected static byte[] nativeGetDefinitionExpression(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("definitionExpression", "")).getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetDefinitionExpression(long handle, String value) { Model.of(handle).props.put("definitionExpression", value); }
}
