/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDomain: the coded value or range domain
 * Model of a served field (read from the service, see ShadowCoreServiceFeatureTable) or read from
 * JSON in the service's form, with its name, codes or range and the type of its field; as JSON it is
 * written in that form, with the field type.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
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
	 * The coded value or range domain of the JSON (null if it has neither coded values nor a range) for a field of the type (a
	 * CoreFieldType name), or with no type, of the JSON's fieldType, else of its codes or range (text, whole numbers or numbers).
	 */
	static Model of(JSONObject json, String fieldType) {
		JSONArray values = json.optJSONArray("codedValues"), range = json.optJSONArray("range");
		if (values == null && (range == null || range.length() != 2)) {
			return null;
		}
		Model domain = new Model(values != null ? "codedvaluedomain" : "rangedomain");
		Object code = values == null ? range.opt(0) : values.length() == 0 ? "" : values.optJSONObject(0).opt("code");
		if (values != null) {
			Map<String, String> codes = new LinkedHashMap<>();
			for (int i = 0; i < values.length(); i++) {
				codes.put(values.optJSONObject(i).optString("code"), values.optJSONObject(i).optString("name"));
			}
			domain.props.put("codes", codes);
		} else {
			domain.props.put("range", List.of(range.opt(0), range.opt(1)));
		}
		domain.props.put("name", json.optString("name"));
		domain.props.put("fieldType", fieldType != null ? fieldType : ShadowCoreServiceFeatureTable.FIELD_TYPES.getOrDefault(
				json.optString("fieldType").replace("esriFieldType", ""), code instanceof String ? "TEXT" : code instanceof Integer ? "INT32" : "FLOAT64"));
		return domain;
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreDomainType", Model.of(handle).kind.toUpperCase()); }

	@Implementation protected static int nativeGetFieldType(long handle) { return Engine.code("CoreFieldType", (String) Model.of(handle).props.get("fieldType")); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static long nativeFromJSON(String json) throws JSONException { return Engine.put(of(new JSONObject(json), null)); }

	@Implementation protected static byte[] nativeToJSON(long handle) throws JSONException {
		Model domain = Model.of(handle);
		String type = (String) domain.props.get("fieldType");
		String fieldType = ShadowCoreServiceFeatureTable.FIELD_TYPES.entrySet().stream().filter(entry -> entry.getValue().equals(type)).findFirst().orElseThrow().getKey();
		if (domain.props.get("range") instanceof List<?> range) {
			return new JSONObject().put("type", "range").put("name", domain.props.get("name")).put("fieldType", "esriFieldType" + fieldType)
					.put("range", new JSONArray(range)).toString().getBytes(StandardCharsets.UTF_8);
		}
		JSONArray values = new JSONArray();
		for (Map.Entry<?, ?> code : ((Map<?, ?>) domain.props.get("codes")).entrySet()) {
			String value = (String) code.getKey();
			values.put(new JSONObject().put("name", code.getValue()).put("code", !type.equals("TEXT") && value.matches("-?[\\d.]+") ? new JSONTokener(value).nextValue() : value));
		}
		return new JSONObject().put("type", "codedValue").put("name", domain.props.get("name")).put("fieldType", "esriFieldType" + fieldType)
				.put("codedValues", values).toString().getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
