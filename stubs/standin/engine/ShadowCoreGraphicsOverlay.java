/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGraphicsOverlay: an overlay Model with its list of graphics and their selection,
 * and their extent; it draws nothing.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGraphicsOverlay", isInAndroidSdk = false)
public class ShadowCoreGraphicsOverlay {

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	/** The overlays made, so that a graphic finds the one that holds it. */
	private static final java.util.Set<Model> overlays = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

	@Implementation protected static synchronized long nativeCreate() {
		long handle = Model.create("overlay");
		overlays.add(Model.of(handle));
		return handle;
	}

	/** The overlay whose graphics hold [graphic], or null. */
	static synchronized Model holding(Model graphic) { return Model.holding(overlays, "graphics", graphic); }

	/** The extent of the graphics' geometries (none without geometries). */
	@Implementation protected static long nativeGetExtent(long handle) {
		Engine.Elements geometries = new Engine.Elements(Engine.code("CoreElementType", "GEOMETRY"));
		for (Engine.Element graphic : Model.vector(Model.of(handle), "graphics", "GRAPHIC").elements) {
			Shape geometry = (Shape) ((Model) graphic.value).props.get("geometry");
			if (geometry != null && !geometry.isEmpty()) {
				geometries.elements.add(new Engine.Element(geometries.valueType, geometry));
			}
		}
		return ShadowCoreGeometryEngine.nativeCombineExtentsCollection(Engine.put(geometries));
	}

	@Implementation protected static long nativeGetGraphics(long handle) { return Engine.put(Model.vector(Model.of(handle), "graphics", "GRAPHIC")); }

	@Implementation protected static boolean nativeIsVisible(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("visible", true); }

	@Implementation protected static void nativeSetVisible(long handle, boolean value) { Model.of(handle).props.put("visible", value); }

	@Implementation protected static byte[] nativeGetId(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("id", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetId(long handle, String value) { Model.of(handle).props.put("id", value); }

	@Implementation protected static float nativeGetOpacity(long handle) { return (Float) Model.of(handle).props.getOrDefault("opacity", 1f); }

	@Implementation protected static void nativeSetOpacity(long handle, float value) { Model.of(handle).props.put("opacity", value); }

	@Implementation protected static long nativeGetRenderer(long handle) { return Engine.put(Model.of(handle).props.get("renderer")); }

	@Implementation protected static void nativeSetRenderer(long handle, long value) { Model.of(handle).props.put("renderer", Engine.get(value)); }

	@Implementation protected static double nativeGetMaxScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("maxScale", 0.0); }

	@Implementation protected static void nativeSetMaxScale(long handle, double value) { Model.of(handle).props.put("maxScale", value); }

	@Implementation protected static long nativeGetLabelDefinitions(long handle) { return Engine.put(Model.vector(Model.of(handle), "labelDefinitions", "LABELDEFINITION")); }
	// Popups.
	@Implementation protected static boolean nativeGetPopupEnabled(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("popupEnabled", false); }

	@Implementation protected static void nativeSetPopupEnabled(long handle, boolean value) { Model.of(handle).props.put("popupEnabled", value); }

	/** Selection is kept on the graphics: selecting marks each given graphic, the selected ones are the overlay's marked graphics. */
	private static void select(long graphics, boolean selected) {
		for (Engine.Element graphic : Engine.<Engine.Elements>get(graphics).elements) {
			((Model) graphic.value).props.put("selected", selected);
		}
	}

	@Implementation protected static void nativeSelectGraphics(long handle, long graphics) { select(graphics, true); }

	@Implementation protected static void nativeUnselectGraphics(long handle, long graphics) { select(graphics, false); }

	@Implementation protected static void nativeClearSelection(long handle) { select(nativeGetSelectedGraphics(handle), false); }

	@Implementation protected static long nativeGetSelectedGraphics(long handle) {
		Engine.Elements all = Model.vector(Model.of(handle), "graphics", "GRAPHIC"), selected = new Engine.Elements(all.valueType);
		for (Engine.Element graphic : all.elements) {
			if ((Boolean) ((Model) graphic.value).props.getOrDefault("selected", false)) {
				selected.elements.add(graphic);
			}
		}
		return Engine.put(selected);
	}
}
