/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDomain: the coded value domain
 * Model of a served field (read from the service, see ShadowCoreServiceFeatureTable) or read from
 * JSON in the service's form, with its name, codes and the type of its field; as JSON it is written
 * in that form, with the field type.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreDomain", isInAndroidSdk = false)
public class ShadowCoreDomain {

	/**
	 * The coded value domain of the JSON (null if it has no coded values) for a field of the type (a CoreFieldType name), or
	 * with no type, of the JSON's fieldType, else of its codes (text, whole numbers or numbers).
	 */
	static Model coded(JSONObject json, String fieldType) {
		JSONArray values = json.optJSONArray("codedValues");
		if (values == null) {
			return null;
		}
		Model domain = new Model("codedvaluedomain");
		Map<String, String> codes = new LinkedHashMap<>();
		for (int i = 0; i < values.length(); i++) {
			codes.put(values.optJSONObject(i).optString("code"), values.optJSONObject(i).optString("name"));
		}
		Object code = values.length() == 0 ? "" : values.optJSONObject(0).opt("code");
		domain.props.put("name", json.optString("name"));
		domain.props.put("codes", codes);
		domain.props.put("fieldType", fieldType != null ? fieldType : ShadowCoreServiceFeatureTable.FIELD_TYPES.getOrDefault(
				json.optString("fieldType").replace("esriFieldType", ""), code instanceof String ? "TEXT" : code instanceof Integer ? "INT32" : "FLOAT64"));
		return domain;
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreDomainType", "CODEDVALUEDOMAIN"); }

	@Implementation protected static int nativeGetFieldType(long handle) { return Engine.code("CoreFieldType", (String) Model.of(handle).props.get("fieldType")); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static long nativeFromJSON(String json) throws JSONException { return Engine.put(coded(new JSONObject(json), null)); }

	@Implementation protected static byte[] nativeToJSON(long handle) throws JSONException {
		Model domain = Model.of(handle);
		String type = (String) domain.props.get("fieldType");
		JSONArray values = new JSONArray();
		for (Map.Entry<?, ?> code : ((Map<?, ?>) domain.props.get("codes")).entrySet()) {
			String value = (String) code.getKey();
			values.put(new JSONObject().put("name", code.getValue()).put("code", !type.equals("TEXT") && value.matches("-?[\\d.]+") ? new JSONTokener(value).nextValue() : value));
		}
		String fieldType = ShadowCoreServiceFeatureTable.FIELD_TYPES.entrySet().stream().filter(entry -> entry.getValue().equals(type)).findFirst().orElseThrow().getKey();
		return new JSONObject().put("type", "codedValue").put("name", domain.props.get("name")).put("fieldType", "esriFieldType" + fieldType)
				.put("codedValues", values).toString().getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
