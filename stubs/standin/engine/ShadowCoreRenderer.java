/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreRenderer and CoreSimpleRenderer: a
 * renderer Model whose kind is its CoreRendererType constant; a simple renderer gives its one
 * symbol to every graphic; a class breaks renderer keeps its field, breaks and settings and gives a graphic or feature the
 * symbol of the class of its field's value, else its default symbol. Both write and read their REST JSON (a layer's drawingInfo renderer), with
 * the class breaks' ranges, labels and symbols.
 */
package standin.engine;

import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreRenderer", isInAndroidSdk = false)
public class ShadowCoreRenderer {

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreRendererType", Model.of(handle).kind); }

	@Implementation protected static long nativeGetHash(long handle) { return Model.of(handle).props.hashCode(); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static long nativeClone(long handle) { return ShadowCoreSymbol.nativeClone(handle); }

	@Implementation protected static long nativeGetSymbolForGraphicWithAttributeOverrides(long handle, long graphic, boolean applyAttributeOverrides) {
		return Engine.put(symbol(Model.of(handle), Model.of(graphic)));
	}

	@Implementation protected static long nativeGetSymbolForFeatureWithAttributeOverrides(long handle, long feature, boolean applyAttributeOverrides) {
		return Engine.put(symbol(Model.of(handle), Model.of(feature)));
	}

	/**
	 * The symbol of a graphic or feature: a simple renderer's symbol; a class breaks renderer's symbol of the class that holds
	 * the value of its field (normalized as it says): the first class from the renderer's minimum, each later one above the
	 * maximum of the one before (or its own minimum), up to its maximum; else its default symbol.
	 */
	private static Object symbol(Model renderer, Model owner) {
		Map<String, Object> p = renderer.props;
		Object value = renderer.kind.equals("CLASSBREAKSRENDERER") ? ShadowCoreFeature.attribute(owner, (String) p.get("fieldName")) : null;
		if (!(value instanceof Number number)) {
			return p.get("symbol");
		}
		double x = number.doubleValue();
		switch (NORMALIZATION[(Integer) p.getOrDefault("normalizationType", 3)]) {
			case "ByField" -> x = ShadowCoreFeature.attribute(owner, String.valueOf(p.get("normalizationField"))) instanceof Number by ? x / by.doubleValue() : x;
			case "ByLog" -> x = Math.log10(x);
			case "ByPercentOfTotal" -> x = p.get("normalizationTotal") instanceof Double total ? x * 100 / total : x;
			default -> { }
		}
		Double below = (Double) p.get("minValue");
		boolean first = true;
		for (Engine.Element element : ((Engine.Elements) p.get("classBreaks")).elements) {
			Map<String, Object> b = ((Model) element.value).props;
			Double min = (Double) b.getOrDefault("minValue", below), max = (Double) b.get("maxValue");
			if (x <= max && (min == null || min.isNaN() || (first ? x >= min : x > min))) {
				return b.get("symbol");
			}
			below = max;
			first = false;
		}
		return p.get("symbol");
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static byte[] nativeToJSON(long handle) { return ShadowCoreSymbol.nativeToJSON(handle); }

	@Implementation protected static long nativeFromJSON(String json) throws JSONException { return Engine.put(fromRest(new JSONObject(json))); }

	private static final String[] CLASSIFICATION = {"DefinedInterval", "EqualInterval", "GeometricalInterval", "NaturalBreaks", "Quantile", "StandardDeviation", "Manual"};
	private static final String[] NORMALIZATION = {"ByField", "ByLog", "ByPercentOfTotal", "None"};

	/** The REST JSON of a simple or class breaks renderer or of a symbol that has one (see ShadowCoreSymbol.rest), else null. */
	static JSONObject rest(Model model) {
		try {
			Map<String, Object> p = model.props;
			if (model.kind.equals("SIMPLERENDERER")) {
				return new JSONObject().put("type", "simple").putOpt("symbol", symbol(p.get("symbol"))).putOpt("label", p.get("label")).putOpt("description", p.get("description"));
			}
			if (!model.kind.equals("CLASSBREAKSRENDERER")) {
				return ShadowCoreSymbol.rest(model);
			}
			JSONArray breaks = new JSONArray();
			for (Engine.Element element : ((Engine.Elements) p.get("classBreaks")).elements) {
				Map<String, Object> b = ((Model) element.value).props;
				breaks.put(new JSONObject().putOpt("classMinValue", b.get("minValue")).putOpt("classMaxValue", b.get("maxValue")).putOpt("label", b.get("label"))
						.putOpt("description", b.get("description")).putOpt("symbol", symbol(b.get("symbol"))));
			}
			return new JSONObject().put("type", "classBreaks").put("field", p.get("fieldName")).putOpt("minValue", p.get("minValue")).put("classBreakInfos", breaks)
					.putOpt("defaultSymbol", symbol(p.get("symbol"))).putOpt("defaultLabel", p.get("defaultLabel")).putOpt("backgroundFillSymbol", symbol(p.get("backgroundFillSymbol")))
					.putOpt("classificationMethod", p.containsKey("classificationMethod") ? "esriClassify" + CLASSIFICATION[(Integer) p.get("classificationMethod")] : null)
					.putOpt("normalizationType", p.containsKey("normalizationType") ? "esriNormalize" + NORMALIZATION[(Integer) p.get("normalizationType")] : null)
					.putOpt("normalizationField", p.get("normalizationField")).putOpt("normalizationTotal", p.get("normalizationTotal"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject symbol(Object symbol) throws JSONException { return symbol == null ? null : ShadowCoreSymbol.rest((Model) symbol); }

	/** A renderer of the REST JSON that rest writes (null for another type). */
	static Model fromRest(JSONObject json) throws JSONException {
		Model renderer;
		if (json.optString("type").equals("simple")) {
			renderer = new Model("SIMPLERENDERER");
			renderer.props.put("label", json.optString("label"));
			renderer.props.put("description", json.optString("description"));
		} else if (json.optString("type").equals("classBreaks")) {
			renderer = new Model("CLASSBREAKSRENDERER");
			Engine.Elements breaks = new Engine.Elements(ShadowCoreElement.type("CLASSBREAK"));
			JSONArray infos = json.optJSONArray("classBreakInfos");
			for (int i = 0; infos != null && i < infos.length(); i++) {
				JSONObject info = infos.getJSONObject(i);
				Model b = new Model("classBreak");
				b.props.put("minValue", info.has("classMinValue") ? info.getDouble("classMinValue") : null);
				b.props.put("maxValue", info.getDouble("classMaxValue"));
				b.props.put("label", info.optString("label"));
				b.props.put("description", info.optString("description"));
				b.props.put("symbol", ShadowCoreSymbol.fromRest(info.optJSONObject("symbol")));
				b.props.values().removeIf(java.util.Objects::isNull);
				breaks.elements.add(new Engine.Element(breaks.valueType, b));
			}
			renderer.props.put("fieldName", json.getString("field"));
			renderer.props.put("classBreaks", breaks);
			renderer.props.put("minValue", json.has("minValue") ? json.getDouble("minValue") : null);
			renderer.props.put("defaultLabel", json.optString("defaultLabel"));
			renderer.props.put("backgroundFillSymbol", ShadowCoreSymbol.fromRest(json.optJSONObject("backgroundFillSymbol")));
			renderer.props.put("classificationMethod", List.of(CLASSIFICATION).indexOf(json.optString("classificationMethod", "esriClassifyManual").replace("esriClassify", "")));
			renderer.props.put("normalizationType", List.of(NORMALIZATION).indexOf(json.optString("normalizationType", "esriNormalizeNone").replace("esriNormalize", "")));
			renderer.props.put("normalizationField", json.optString("normalizationField"));
			renderer.props.put("normalizationTotal", json.has("normalizationTotal") ? json.getDouble("normalizationTotal") : null);
		} else {
			return null;
		}
		renderer.props.put("symbol", ShadowCoreSymbol.fromRest(json.optJSONObject(renderer.kind.equals("SIMPLERENDERER") ? "symbol" : "defaultSymbol")));
		renderer.props.values().removeIf(java.util.Objects::isNull);
		return renderer;
	}

	@Implements(className = "com.sytenix.internal.jni.CoreClassBreaksRenderer", isInAndroidSdk = false)
	public static class ClassBreaks {
		@Implementation protected static long nativeCreateWithFieldNameClassBreaks(String fieldName, long classBreaks) {
			return ShadowCoreSymbol.create("CLASSBREAKSRENDERER", "fieldName", fieldName, "classBreaks", classBreaks);
		}
		@Implementation protected static long nativeGetBackgroundFillSymbol(long handle) { return ShadowCoreSymbol.object(handle, "backgroundFillSymbol"); }
		@Implementation protected static void nativeSetBackgroundFillSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "backgroundFillSymbol", value); }
		@Implementation protected static long nativeGetClassBreaks(long handle) { return ShadowCoreSymbol.object(handle, "classBreaks"); }
		@Implementation protected static int nativeGetClassificationMethod(long handle) { return ShadowCoreSymbol.value(handle, "classificationMethod", 0); }
		@Implementation protected static byte[] nativeGetDefaultLabel(long handle) { return ShadowCoreSymbol.text(handle, "defaultLabel"); }
		@Implementation protected static void nativeSetDefaultLabel(long handle, String value) { ShadowCoreSymbol.set(handle, "defaultLabel", value); }
		@Implementation protected static long nativeGetDefaultSymbol(long handle) { return ShadowCoreSymbol.object(handle, "symbol"); }
		@Implementation protected static void nativeSetDefaultSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "symbol", value); }
		@Implementation protected static byte[] nativeGetFieldName(long handle) { return ShadowCoreSymbol.text(handle, "fieldName"); }
		@Implementation protected static void nativeSetFieldName(long handle, String value) { ShadowCoreSymbol.set(handle, "fieldName", value); }
		@Implementation protected static double nativeGetMinValue(long handle) { return ShadowCoreSymbol.value(handle, "minValue", Double.NaN); }
		@Implementation protected static void nativeSetMinValue(long handle, double value) { ShadowCoreSymbol.set(handle, "minValue", value); }
		@Implementation protected static byte[] nativeGetNormalizationField(long handle) { return ShadowCoreSymbol.text(handle, "normalizationField"); }
		@Implementation protected static void nativeSetNormalizationField(long handle, String value) { ShadowCoreSymbol.set(handle, "normalizationField", value); }
		@Implementation protected static double nativeGetNormalizationTotal(long handle) { return ShadowCoreSymbol.value(handle, "normalizationTotal", Double.NaN); }
		@Implementation protected static void nativeSetNormalizationTotal(long handle, double value) { ShadowCoreSymbol.set(handle, "normalizationTotal", value); }
		@Implementation protected static int nativeGetNormalizationType(long handle) { return ShadowCoreSymbol.value(handle, "normalizationType", 3); }
		@Implementation protected static void nativeSetNormalizationType(long handle, int value) { ShadowCoreSymbol.set(handle, "normalizationType", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSimpleRenderer", isInAndroidSdk = false)
	public static class Simple {
		@Implementation protected static long nativeCreateWithSymbol(long symbol) { return ShadowCoreSymbol.create("SIMPLERENDERER", "symbol", symbol); }
		@Implementation protected static long nativeGetSymbol(long handle) { return ShadowCoreSymbol.object(handle, "symbol"); }
		@Implementation protected static void nativeSetSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "symbol", value); }
		@Implementation protected static byte[] nativeGetLabel(long handle) { return ShadowCoreSymbol.text(handle, "label"); }
		@Implementation protected static void nativeSetLabel(long handle, String value) { ShadowCoreSymbol.set(handle, "label", value); }
		@Implementation protected static byte[] nativeGetDescription(long handle) { return ShadowCoreSymbol.text(handle, "description"); }
		@Implementation protected static void nativeSetDescription(long handle, String value) { ShadowCoreSymbol.set(handle, "description", value); }
	}
}
