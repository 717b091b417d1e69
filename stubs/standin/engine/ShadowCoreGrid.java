/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGrid and the latitude-longitude, MGRS, USNG and UTM grids
 * (CoreLatitudeLongitudeGrid, CoreMGRSGrid, CoreUSNGGrid, CoreUTMGrid): a grid Model whose kind is its CoreGridType
 * constant; a new grid is visible with visible labels, has LEVELS levels of detail, each with a solid grey line symbol and a
 * black text symbol, and its properties (label offset, position, visibility, format or unit, the symbols) read back as set.
 * It draws nothing.
 */
package standin.engine;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGrid", isInAndroidSdk = false)
public class ShadowCoreGrid {
	/** The levels of detail of a new grid. */
	static final int LEVELS = 6;

	/** A new grid of the CoreGridType constant [kind], with its default symbols. */
	static long create(String kind) {
		long handle = ShadowCoreSymbol.create(kind, "visible", true, "labelVisibility", true, "labelOffset", 0.0,
				"labelPosition", Engine.code("CoreGridLabelPosition", "GEOGRAPHIC"), "lineSymbols", new HashMap<Integer, Model>(), "textSymbols", new HashMap<Integer, Model>());
		for (int level = 0; level < LEVELS; level++) {
			Model line = new Model("SIMPLELINESYMBOL");
			line.props.putAll(Map.of("style", Engine.code("CoreSimpleLineSymbolStyle", "SOLID"), "color", 0xff808080L, "width", 1f, "markerStyle", 0, "markerPlacement", 0));
			symbols(handle, "lineSymbols").put(level, line);
			Model text = new Model("TEXTSYMBOL");
			text.props.putAll(Map.of("text", "", "color", 0xff000000L, "size", 12f));
			symbols(handle, "textSymbols").put(level, text);
		}
		return handle;
	}

	@SuppressWarnings("unchecked")
	private static Map<Integer, Model> symbols(long handle, String name) { return (Map<Integer, Model>) Model.of(handle).props.get(name); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreGridType", Model.of(handle).kind); }
	@Implementation protected static long nativeGetLineSymbol(long handle, int level) { return Engine.put(symbols(handle, "lineSymbols").get(level)); }
	@Implementation protected static void nativeSetLineSymbol(long handle, int level, long symbol) { symbols(handle, "lineSymbols").put(level, Engine.get(symbol)); }
	@Implementation protected static long nativeGetTextSymbol(long handle, int level) { return Engine.put(symbols(handle, "textSymbols").get(level)); }
	@Implementation protected static void nativeSetTextSymbol(long handle, int level, long symbol) { symbols(handle, "textSymbols").put(level, Engine.get(symbol)); }
	@Implementation protected static long nativeHash(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static boolean nativeIsVisible(long handle) { return ShadowCoreSymbol.value(handle, "visible", true); }
	@Implementation protected static void nativeSetVisible(long handle, boolean value) { ShadowCoreSymbol.set(handle, "visible", value); }
	@Implementation protected static double nativeGetLabelOffset(long handle) { return ShadowCoreSymbol.value(handle, "labelOffset", 0.0); }
	@Implementation protected static void nativeSetLabelOffset(long handle, double value) { ShadowCoreSymbol.set(handle, "labelOffset", value); }
	@Implementation protected static int nativeGetLabelPosition(long handle) { return ShadowCoreSymbol.value(handle, "labelPosition", 0); }
	@Implementation protected static void nativeSetLabelPosition(long handle, int value) { ShadowCoreSymbol.set(handle, "labelPosition", value); }
	@Implementation protected static boolean nativeGetLabelVisibility(long handle) { return ShadowCoreSymbol.value(handle, "labelVisibility", true); }
	@Implementation protected static void nativeSetLabelVisibility(long handle, boolean value) { ShadowCoreSymbol.set(handle, "labelVisibility", value); }
	@Implementation protected static long nativeGetLevelCount(long handle) { return symbols(handle, "lineSymbols").size(); }

	@Implements(className = "com.sytenix.internal.jni.CoreLatitudeLongitudeGrid", isInAndroidSdk = false)
	public static class LatitudeLongitude {
		@Implementation protected static long nativeCreate() { return create("LATITUDELONGITUDEGRID"); }
		@Implementation protected static int nativeGetLabelFormat(long handle) { return ShadowCoreSymbol.value(handle, "labelFormat", 0); }
		@Implementation protected static void nativeSetLabelFormat(long handle, int value) { ShadowCoreSymbol.set(handle, "labelFormat", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreMGRSGrid", isInAndroidSdk = false)
	public static class Mgrs {
		@Implementation protected static long nativeCreate() { return create("MGRSGRID"); }
		@Implementation protected static int nativeGetLabelUnit(long handle) { return ShadowCoreSymbol.value(handle, "labelUnit", 0); }
		@Implementation protected static void nativeSetLabelUnit(long handle, int value) { ShadowCoreSymbol.set(handle, "labelUnit", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreUSNGGrid", isInAndroidSdk = false)
	public static class Usng {
		@Implementation protected static long nativeCreate() { return create("USNGGRID"); }
		@Implementation protected static int nativeGetLabelUnit(long handle) { return ShadowCoreSymbol.value(handle, "labelUnit", 0); }
		@Implementation protected static void nativeSetLabelUnit(long handle, int value) { ShadowCoreSymbol.set(handle, "labelUnit", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreUTMGrid", isInAndroidSdk = false)
	public static class Utm {
		@Implementation protected static long nativeCreate() { return create("UTMGRID"); }
	}
}
