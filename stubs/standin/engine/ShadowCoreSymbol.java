/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreSymbol and its simple marker,
 * line, fill and picture marker symbols: a symbol Model whose kind is its CoreSymbolType
 * constant and whose properties (color, size, width, style, outline...) read back as set; a
 * clone copies them; a picture marker loads at once; JSON is REST's for the simple and picture marker
 * symbols (read too) and lists the kind and the properties for the others. Also the marker
 * symbol's angle and offsets, text and composite symbols, and CoreImage: its encoded bytes.
 */
package standin.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreSymbol", isInAndroidSdk = false)
public class ShadowCoreSymbol {

	static long create(String kind, Object... props) {
		long handle = Model.create(kind);
		for (int i = 0; i < props.length; i += 2) {
			set(handle, (String) props[i], props[i + 1]);
		}
		return handle;
	}

	/** Sets a property; a handle-valued property (color, outline, symbol) is given as a Long handle. */
	static void set(long handle, String name, Object value) {
		Model.of(handle).props.put(name, value instanceof Long ? Engine.get((Long) value) : value);
	}

	static long object(long handle, String name) { return Engine.put(Model.of(handle).props.get(name)); }

	static <T> T value(long handle, String name, T otherwise) {
		@SuppressWarnings("unchecked") T value = (T) Model.of(handle).props.get(name);
		return value == null ? otherwise : value;
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreSymbolType", Model.of(handle).kind); }

	@Implementation protected static long nativeGetHash(long handle) { return Model.of(handle).props.hashCode(); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static long nativeClone(long handle) {
		Model copy = new Model(Model.of(handle).kind);
		copy.props.putAll(Model.of(handle).props);
		return Engine.put(copy);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	/** REST JSON where the kind has a REST form, else the kind and properties. */
	@Implementation protected static byte[] nativeToJSON(long handle) {
		JSONObject rest = ShadowCoreRenderer.rest(Model.of(handle));
		return (rest != null ? rest.toString() : json(Model.of(handle))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static long nativeFromJSON(String json) throws JSONException { return Engine.put(fromRest(new JSONObject(json))); }

	private static final String[] MARKER = {"Circle", "Cross", "Diamond", "Square", "Triangle", "X"};
	private static final String[] LINE = {"Dash", "DashDot", "DashDotDot", "Dot", "LongDash", "LongDashDot", "Null", "ShortDash", "ShortDashDot",
		"ShortDashDotDot", "ShortDot", "Solid"};
	private static final String[] FILL = {"BackwardDiagonal", "Cross", "DiagonalCross", "ForwardDiagonal", "Horizontal", "Null", "Solid", "Vertical"};

	/** The REST JSON of a simple marker, line or fill or a picture marker symbol (sizes in points, 3/4 of a DIP), else null. */
	static JSONObject rest(Model symbol) throws JSONException {
		java.util.Map<String, Object> p = symbol.props;
		JSONObject json = new JSONObject().putOpt("color", color(p.get("color")));
		switch (symbol.kind) {
			case "SIMPLEMARKERSYMBOL":
				Model outline = (Model) p.get("outline");
				return json.put("type", "esriSMS").put("style", "esriSMS" + MARKER[(Integer) p.get("style")]).put("size", points(p.get("size")))
						.putOpt("angle", p.get("angle")).putOpt("xoffset", points(p.get("offsetX"))).putOpt("yoffset", points(p.get("offsetY")))
						.putOpt("outline", outline == null ? null : new JSONObject().putOpt("color", color(outline.props.get("color"))).put("width", points(outline.props.get("width"))));
			case "SIMPLELINESYMBOL":
				return json.put("type", "esriSLS").put("style", "esriSLS" + LINE[(Integer) p.get("style")]).put("width", points(p.get("width")));
			case "SIMPLEFILLSYMBOL":
				return json.put("type", "esriSFS").put("style", "esriSFS" + FILL[(Integer) p.get("style")]).putOpt("outline", p.get("outline") == null ? null : rest((Model) p.get("outline")));
			case "PICTUREMARKERSYMBOL":
				return json.put("type", "esriPMS").put("contentType", "image/png").putOpt("imageData", p.get("image") == null ? null : java.util.Base64.getEncoder().encodeToString((byte[]) p.get("image")))
						.putOpt("width", points(p.get("width"))).putOpt("height", points(p.get("height"))).putOpt("angle", p.get("angle"))
						.putOpt("xoffset", points(p.get("offsetX"))).putOpt("yoffset", points(p.get("offsetY")));
			default:
				return null;
		}
	}

	/** A symbol of the REST JSON that rest writes (null for another type). */
	static Model fromRest(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		String type = json.optString("type"), style = json.optString("style");
		Model symbol;
		switch (type) {
			case "esriSMS":
				JSONObject outline = json.optJSONObject("outline");
				symbol = symbol("SIMPLEMARKERSYMBOL", "style", java.util.List.of(MARKER).indexOf(style.replace("esriSMS", "")), "size", dips(json, "size"),
						"outline", outline == null ? null : symbol("SIMPLELINESYMBOL", "style", 11, "color", color(outline), "width", dips(outline, "width")));
				break;
			case "esriSLS":
				symbol = symbol("SIMPLELINESYMBOL", "style", java.util.List.of(LINE).indexOf(style.replace("esriSLS", "")), "width", dips(json, "width"));
				break;
			case "esriSFS":
				symbol = symbol("SIMPLEFILLSYMBOL", "style", java.util.List.of(FILL).indexOf(style.replace("esriSFS", "")), "outline", fromRest(json.optJSONObject("outline")));
				break;
			case "esriPMS":
				symbol = symbol("PICTUREMARKERSYMBOL", "image", json.has("imageData") ? java.util.Base64.getDecoder().decode(json.getString("imageData")) : null,
						"width", dips(json, "width"), "height", dips(json, "height"));
				break;
			default:
				return null;
		}
		symbol.props.put("color", color(json));
		symbol.props.put("angle", json.has("angle") ? (float) json.getDouble("angle") : null);
		symbol.props.put("offsetX", dips(json, "xoffset"));
		symbol.props.put("offsetY", dips(json, "yoffset"));
		symbol.props.values().removeIf(java.util.Objects::isNull);
		return symbol;
	}

	private static Model symbol(String kind, Object... props) {
		Model symbol = new Model(kind);
		for (int i = 0; i < props.length; i += 2) {
			symbol.props.put((String) props[i], props[i + 1]);
		}
		symbol.props.values().removeIf(java.util.Objects::isNull);
		return symbol;
	}

	/** A packed RGBA color as REST's [r, g, b, a]. */
	private static JSONArray color(Object rgba) {
		if (rgba == null) {
			return null;
		}
		long c = (Long) rgba;
		return new JSONArray().put(c & 0xff).put(c >> 8 & 0xff).put(c >> 16 & 0xff).put(c >> 24 & 0xff);
	}

	private static Long color(JSONObject json) {
		JSONArray c = json.optJSONArray("color");
		return c == null ? null : (long) c.optInt(3, 255) << 24 | c.optInt(2) << 16 | c.optInt(1) << 8 | c.optInt(0);
	}

	private static Object points(Object dips) { return dips == null ? null : ((Float) dips).doubleValue() * 0.75; }

	private static Float dips(JSONObject json, String name) { return json.has(name) ? (float) (json.optDouble(name) / 0.75) : null; }

	/** A symbol's or renderer's kind and properties as JSON (nested symbols and lists as such, colors as packed RGBA). */
	static String json(Object value) {
		if (value instanceof Model) {
			StringBuilder json = new StringBuilder("{\"type\":").append(org.json.JSONObject.quote(((Model) value).kind));
			new java.util.TreeMap<>(((Model) value).props).forEach((name, property) -> json.append(',').append(org.json.JSONObject.quote(name)).append(':').append(json(property)));
			return json.append('}').toString();
		}
		if (value instanceof Engine.Elements) {
			java.util.StringJoiner list = new java.util.StringJoiner(",", "[", "]");
			((Engine.Elements) value).elements.forEach(element -> list.add(json(element.value)));
			return list.toString();
		}
		if (value instanceof Number && Double.isFinite(((Number) value).doubleValue()) || value instanceof Boolean) {
			return value.toString();
		}
		return value == null || value instanceof Number ? "null" : org.json.JSONObject.quote(value.toString());
	}

	/** Properties kept as set: [name] read back in the type of [otherwise]. */
	static byte[] text(long handle, String name) { return value(handle, name, "").getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implements(className = "com.sytenix.internal.jni.CoreMarkerSymbol", isInAndroidSdk = false)
	public static class Marker {
		@Implementation protected static float nativeGetAngle(long handle) { return value(handle, "angle", 0f); }
		@Implementation protected static void nativeSetAngle(long handle, float value) { set(handle, "angle", value); }
		@Implementation protected static int nativeGetAngleAlignment(long handle) { return value(handle, "angleAlignment", 0); }
		@Implementation protected static void nativeSetAngleAlignment(long handle, int value) { set(handle, "angleAlignment", value); }
		@Implementation protected static float nativeGetLeaderOffsetX(long handle) { return value(handle, "leaderOffsetX", 0f); }
		@Implementation protected static void nativeSetLeaderOffsetX(long handle, float value) { set(handle, "leaderOffsetX", value); }
		@Implementation protected static float nativeGetLeaderOffsetY(long handle) { return value(handle, "leaderOffsetY", 0f); }
		@Implementation protected static void nativeSetLeaderOffsetY(long handle, float value) { set(handle, "leaderOffsetY", value); }
		@Implementation protected static float nativeGetOffsetX(long handle) { return value(handle, "offsetX", 0f); }
		@Implementation protected static void nativeSetOffsetX(long handle, float value) { set(handle, "offsetX", value); }
		@Implementation protected static float nativeGetOffsetY(long handle) { return value(handle, "offsetY", 0f); }
		@Implementation protected static void nativeSetOffsetY(long handle, float value) { set(handle, "offsetY", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreTextSymbol", isInAndroidSdk = false)
	public static class Text {
		@Implementation protected static long nativeCreate() { return create("TEXTSYMBOL"); }
		@Implementation protected static long nativeCreateWithTextColorSizeHorizontalAlignmentVerticalAlignment(String text, long color, float size, int horizontal, int vertical) {
			return create("TEXTSYMBOL", "text", text, "color", color, "size", size, "horizontalAlignment", horizontal, "verticalAlignment", vertical);
		}
		@Implementation protected static long nativeGetBackgroundColor(long handle) { return object(handle, "backgroundColor"); }
		@Implementation protected static void nativeSetBackgroundColor(long handle, long value) { set(handle, "backgroundColor", value); }
		@Implementation protected static long nativeGetColor(long handle) { return object(handle, "color"); }
		@Implementation protected static void nativeSetColor(long handle, long value) { set(handle, "color", value); }
		@Implementation protected static int nativeGetFontDecoration(long handle) { return value(handle, "fontDecoration", 0); }
		@Implementation protected static void nativeSetFontDecoration(long handle, int value) { set(handle, "fontDecoration", value); }
		@Implementation protected static byte[] nativeGetFontFamily(long handle) { return text(handle, "fontFamily"); }
		@Implementation protected static void nativeSetFontFamily(long handle, String value) { set(handle, "fontFamily", value); }
		@Implementation protected static int nativeGetFontStyle(long handle) { return value(handle, "fontStyle", 0); }
		@Implementation protected static void nativeSetFontStyle(long handle, int value) { set(handle, "fontStyle", value); }
		@Implementation protected static int nativeGetFontWeight(long handle) { return value(handle, "fontWeight", 0); }
		@Implementation protected static void nativeSetFontWeight(long handle, int value) { set(handle, "fontWeight", value); }
		@Implementation protected static long nativeGetHaloColor(long handle) { return object(handle, "haloColor"); }
		@Implementation protected static void nativeSetHaloColor(long handle, long value) { set(handle, "haloColor", value); }
		@Implementation protected static float nativeGetHaloWidth(long handle) { return value(handle, "haloWidth", 0f); }
		@Implementation protected static void nativeSetHaloWidth(long handle, float value) { set(handle, "haloWidth", value); }
		@Implementation protected static int nativeGetHorizontalAlignment(long handle) { return value(handle, "horizontalAlignment", 0); }
		@Implementation protected static void nativeSetHorizontalAlignment(long handle, int value) { set(handle, "horizontalAlignment", value); }
		@Implementation protected static boolean nativeGetKerningEnabled(long handle) { return value(handle, "kerningEnabled", false); }
		@Implementation protected static void nativeSetKerningEnabled(long handle, boolean value) { set(handle, "kerningEnabled", value); }
		@Implementation protected static long nativeGetOutlineColor(long handle) { return object(handle, "outlineColor"); }
		@Implementation protected static void nativeSetOutlineColor(long handle, long value) { set(handle, "outlineColor", value); }
		@Implementation protected static float nativeGetOutlineWidth(long handle) { return value(handle, "outlineWidth", 0f); }
		@Implementation protected static void nativeSetOutlineWidth(long handle, float value) { set(handle, "outlineWidth", value); }
		@Implementation protected static float nativeGetSize(long handle) { return value(handle, "size", 0f); }
		@Implementation protected static void nativeSetSize(long handle, float value) { set(handle, "size", value); }
		@Implementation protected static byte[] nativeGetText(long handle) { return text(handle, "text"); }
		@Implementation protected static void nativeSetText(long handle, String value) { set(handle, "text", value); }
		@Implementation protected static int nativeGetVerticalAlignment(long handle) { return value(handle, "verticalAlignment", 0); }
		@Implementation protected static void nativeSetVerticalAlignment(long handle, int value) { set(handle, "verticalAlignment", value); }
		@Implementation protected static boolean nativeEquals(long handle, long other) { return Model.of(handle).props.equals(Model.of(other).props); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreCompositeSymbol", isInAndroidSdk = false)
	public static class Composite {
		@Implementation protected static long nativeCreate() { return create("COMPOSITESYMBOL", "symbols", Engine.put(new Engine.Elements(Engine.code("CoreElementType", "SYMBOL")))); }
		@Implementation protected static long nativeCreateWithSymbols(long symbols) { return create("COMPOSITESYMBOL", "symbols", symbols); }
		@Implementation protected static long nativeGetSymbols(long handle) { return object(handle, "symbols"); }
		@Implementation protected static void nativeSetSymbols(long handle, long symbols) { set(handle, "symbols", symbols); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSimpleMarkerSymbol", isInAndroidSdk = false)
	public static class SimpleMarker {
		@Implementation protected static long nativeCreateWithStyleColorSize(int style, long color, float size) {
			return create("SIMPLEMARKERSYMBOL", "style", style, "color", color, "size", size);
		}
		@Implementation protected static long nativeGetColor(long handle) { return object(handle, "color"); }
		@Implementation protected static void nativeSetColor(long handle, long value) { set(handle, "color", value); }
		@Implementation protected static long nativeGetOutline(long handle) { return object(handle, "outline"); }
		@Implementation protected static void nativeSetOutline(long handle, long value) { set(handle, "outline", value); }
		@Implementation protected static float nativeGetSize(long handle) { return value(handle, "size", 0f); }
		@Implementation protected static void nativeSetSize(long handle, float value) { set(handle, "size", value); }
		@Implementation protected static int nativeGetStyle(long handle) { return value(handle, "style", 0); }
		@Implementation protected static void nativeSetStyle(long handle, int value) { set(handle, "style", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreLineSymbol", isInAndroidSdk = false)
	public static class Line {
		@Implementation protected static long nativeGetColor(long handle) { return object(handle, "color"); }
		@Implementation protected static void nativeSetColor(long handle, long value) { set(handle, "color", value); }
		@Implementation protected static float nativeGetWidth(long handle) { return value(handle, "width", 0f); }
		@Implementation protected static void nativeSetWidth(long handle, float value) { set(handle, "width", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSimpleLineSymbol", isInAndroidSdk = false)
	public static class SimpleLine {
		@Implementation protected static long nativeCreateWithStyleColorWidthMarkerStyleMarkerPlacement(int style, long color, float width, int markerStyle, int markerPlacement) {
			return create("SIMPLELINESYMBOL", "style", style, "color", color, "width", width, "markerStyle", markerStyle, "markerPlacement", markerPlacement);
		}
		@Implementation protected static int nativeGetStyle(long handle) { return value(handle, "style", 0); }
		@Implementation protected static void nativeSetStyle(long handle, int value) { set(handle, "style", value); }
		@Implementation protected static int nativeGetMarkerStyle(long handle) { return value(handle, "markerStyle", 0); }
		@Implementation protected static void nativeSetMarkerStyle(long handle, int value) { set(handle, "markerStyle", value); }
		@Implementation protected static int nativeGetMarkerPlacement(long handle) { return value(handle, "markerPlacement", 0); }
		@Implementation protected static void nativeSetMarkerPlacement(long handle, int value) { set(handle, "markerPlacement", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreFillSymbol", isInAndroidSdk = false)
	public static class Fill {
		@Implementation protected static long nativeGetColor(long handle) { return object(handle, "color"); }
		@Implementation protected static void nativeSetColor(long handle, long value) { set(handle, "color", value); }
		@Implementation protected static long nativeGetOutline(long handle) { return object(handle, "outline"); }
		@Implementation protected static void nativeSetOutline(long handle, long value) { set(handle, "outline", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSimpleFillSymbol", isInAndroidSdk = false)
	public static class SimpleFill {
		@Implementation protected static long nativeCreateWithStyleColorOutline(int style, long color, long outline) {
			return create("SIMPLEFILLSYMBOL", "style", style, "color", color, "outline", outline);
		}
		@Implementation protected static int nativeGetStyle(long handle) { return value(handle, "style", 0); }
		@Implementation protected static void nativeSetStyle(long handle, int value) { set(handle, "style", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CorePictureMarkerSymbol", isInAndroidSdk = false)
	public static class PictureMarker {
		@Implementation protected static long nativeCreateWithImage(long image) { return create("PICTUREMARKERSYMBOL", "image", image); }
		@Implementation protected static long nativeGetImage(long handle) { return object(handle, "image"); }
		@Implementation protected static float nativeGetWidth(long handle) { return value(handle, "width", 0f); }
		@Implementation protected static void nativeSetWidth(long handle, float value) { set(handle, "width", value); }
		@Implementation protected static float nativeGetHeight(long handle) { return value(handle, "height", 0f); }
		@Implementation protected static void nativeSetHeight(long handle, float value) { set(handle, "height", value); }
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
	}

	/** com.sytenix.internal.jni.CoreImage: its encoded bytes. */
	@Implements(className = "com.sytenix.internal.jni.CoreImage", isInAndroidSdk = false)
	public static class Image {
		@Implementation protected static long nativeCreate(byte[] data) { return Engine.put(data); }
		@Implementation protected static byte[] nativeGetData(long handle) { return Engine.get(handle); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
