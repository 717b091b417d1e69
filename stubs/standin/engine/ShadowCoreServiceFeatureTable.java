/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreServiceFeatureTable: a service table Model at its URI, with the
 * name and fields of the service a test put there (serve); applying edits gives each added feature its object id, and each
 * attachment added to it since an edit result.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreServiceFeatureTable", isInAndroidSdk = false)
public class ShadowCoreServiceFeatureTable {
	private static final java.util.Map<String, Model> services = new java.util.HashMap<>();

	/**
	 * Serves a feature service layer at [uri]: its name and fields, each "name:alias:CoreFieldType constant", optionally
	 * followed by ":code=name|code=name..." for a coded value domain.
	 */
	public static void serve(String uri, String name, String... fields) {
		Model layer = new Model("layer");
		layer.props.put("name", name);
		java.util.List<Model> list = new java.util.ArrayList<>();
		for (String field : fields) {
			String[] parts = field.split(":");
			Model model = new Model("field");
			model.props.put("name", parts[0]);
			model.props.put("alias", parts[1]);
			model.props.put("type", parts[2]);
			if (parts.length > 3) {
				Model domain = new Model("codedvaluedomain");
				java.util.Map<String, String> codes = new java.util.LinkedHashMap<>();
				for (String code : parts[3].split("\\|")) {
					codes.put(code.split("=")[0], code.split("=")[1]);
				}
				domain.props.put("name", parts[0] + "Domain");
				domain.props.put("codes", codes);
				model.props.put("domain", domain);
			}
			list.add(model);
		}
		layer.props.put("fields", list);
		services.put(uri, layer);
	}

	static void reset() { services.clear(); }

	@Implementation protected static long nativeCreateWithUri(String uri) {
		long handle = Model.create("table");
		Model.of(handle).props.put("type", "SERVICEFEATURETABLE");
		Model.of(handle).props.put("uri", uri);
		if (services.containsKey(uri)) {
			Model.of(handle).props.putAll(services.get(uri).props);
		}
		return handle;
	}

	/** Each feature added since the last call gets the next object id, reported in its edit result. */
	@Implementation protected static long nativeApplyEdits(long handle) {
		Engine.Elements results = new Engine.Elements(Engine.code("CoreElementType", "FEATUREEDITRESULT"));
		for (Model feature : ShadowCoreFeatureTable.pending(handle)) {
			long objectId = (Long) Model.of(handle).props.merge("lastObjectId", 1L, (a, b) -> (Long) a + (Long) b);
			ShadowCoreFeature.set(feature, "OBJECTID", "INT64", objectId);
			Model result = new Model("editResult");
			result.props.put("objectId", objectId);
			Engine.Elements attachments = new Engine.Elements(results.valueType);
			for (Object attachment : (java.util.List<?>) feature.props.getOrDefault("attachments", java.util.List.of())) {
				Model attachmentResult = new Model("editResult");
				attachmentResult.props.put("objectId", ((Model) attachment).props.get("id"));
				attachments.elements.add(new Engine.Element(results.valueType, attachmentResult));
			}
			result.props.put("attachmentResults", attachments);
			results.elements.add(new Engine.Element(results.valueType, result));
		}
		ShadowCoreFeatureTable.pending(handle).clear();
		return Engine.task(ShadowCoreElement.element("ARRAY", results), 0);
	}

	@Implementation protected static long nativeQueryFeaturesWithFieldOptions(long handle, long parameters, int fields) {
		return ShadowCoreFeatureTable.nativeQueryFeatures(handle, parameters);
	}

	@Implementation protected static byte[] nativeGetURI(long handle) {
		return ((String) Model.of(handle).props.get("uri")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeClearCache(long handle, boolean keepLocalEdits) {
		if (!keepLocalEdits) {
			ShadowCoreFeatureTable.features(handle).removeAll(ShadowCoreFeatureTable.pending(handle));
			ShadowCoreFeatureTable.pending(handle).clear();
		}
	}
}
