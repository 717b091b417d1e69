/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGraphic: a graphic Model: geometry, symbol, attributes, visibility, selection and draw order; the overlay that holds it.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGraphic", isInAndroidSdk = false)
public class ShadowCoreGraphic {

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithGeometrySymbol(long geometry, long symbol) {
		return nativeCreateWithGeometryAttributesSymbol(geometry, 0, symbol);
	}

	@Implementation protected static long nativeCreateWithGeometryAttributesSymbol(long geometry, long attributes, long symbol) {
		long handle = Model.create("graphic");
		Model graphic = Model.of(handle);
		graphic.props.put("geometry", Engine.get(geometry));
		graphic.props.put("symbol", Engine.get(symbol));
		Engine.Dictionary copy = new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "VARIANT"));
		if (attributes != 0) {
			copy.entries.putAll(Engine.<Engine.Dictionary>get(attributes).entries);
		}
		graphic.props.put("attributes", copy);
		return handle;
	}

	@Implementation protected static long nativeGetGraphicsOverlay(long handle) { return Engine.put(ShadowCoreGraphicsOverlay.holding(Model.of(handle))); }

	@Implementation protected static long nativeGetAttributes(long handle) { return Engine.put(Model.of(handle).props.get("attributes")); }

	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(Model.of(handle).props.get("geometry")); }

	@Implementation protected static void nativeSetGeometry(long handle, long geometry) { Model.of(handle).props.put("geometry", Engine.get(geometry)); }

	@Implementation protected static long nativeGetSymbol(long handle) { return Engine.put(Model.of(handle).props.get("symbol")); }

	@Implementation protected static void nativeSetSymbol(long handle, long symbol) { Model.of(handle).props.put("symbol", Engine.get(symbol)); }

	@Implementation protected static boolean nativeIsVisible(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("visible", true); }

	@Implementation protected static void nativeSetVisible(long handle, boolean value) { Model.of(handle).props.put("visible", value); }

	@Implementation protected static boolean nativeIsSelected(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("selected", false); }

	@Implementation protected static void nativeSetSelected(long handle, boolean value) { Model.of(handle).props.put("selected", value); }

	@Implementation protected static int nativeGetZIndex(long handle) { return (Integer) Model.of(handle).props.getOrDefault("zIndex", 0); }

	@Implementation protected static void nativeSetZIndex(long handle, int value) { Model.of(handle).props.put("zIndex", value); }

	@Implementation protected static void nativeSetPointGeometry(long handle, double x, double y, double z, double m, boolean hasZ, boolean hasM, long sr) {
		Model.of(handle).props.put("geometry", Shape.point(x, y, z, m, Engine.get(sr), hasZ, hasM));
	}
}
