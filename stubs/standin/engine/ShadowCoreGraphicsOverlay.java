/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGraphicsOverlay: an overlay Model with its list of graphics; it draws nothing.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGraphicsOverlay", isInAndroidSdk = false)
public class ShadowCoreGraphicsOverlay {

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreate() { return Model.create("overlay"); }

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
	// Popups (issue 7).
	@Implementation protected static boolean nativeGetPopupEnabled(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("popupEnabled", false); }

	@Implementation protected static void nativeSetPopupEnabled(long handle, boolean value) { Model.of(handle).props.put("popupEnabled", value); }
}
