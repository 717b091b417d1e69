/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreSymbol and its simple marker,
 * line, fill and picture marker symbols: a symbol Model whose kind is its CoreSymbolType
 * constant and whose properties (color, size, width, style, outline...) read back as set; a
 * clone copies them; a picture marker loads at once. Also CoreImage: its encoded bytes.
 */
package standin.engine;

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
