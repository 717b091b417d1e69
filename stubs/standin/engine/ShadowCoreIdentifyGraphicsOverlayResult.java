/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIdentifyGraphicsOverlayResult: the graphics that identify found in one
 * overlay (none when only popups were asked for) and their popups.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreIdentifyGraphicsOverlayResult", isInAndroidSdk = false)
public class ShadowCoreIdentifyGraphicsOverlayResult {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetGraphics(long handle) { return Engine.put(Model.of(handle).props.get("graphics")); }

	@Implementation protected static long nativeGetGraphicsOverlay(long handle) { return Engine.put(Model.of(handle).props.get("overlay")); }

	@Implementation protected static long nativeGetError(long handle) { return 0; }

	/** Popups: one for each graphic found, if the overlay has popups enabled. */
	@Implementation protected static long nativeGetPopups(long handle) {
		Engine.Elements popups = new Engine.Elements(Engine.code("CoreElementType", "POPUP"));
		if ((Boolean) ((Model) Model.of(handle).props.get("overlay")).props.getOrDefault("popupEnabled", false)) {
			for (Engine.Element graphic : ((Engine.Elements) Model.of(handle).props.get("found")).elements) {
				Model popup = new Model("popup");
				popup.props.put("geoElement", graphic.value);
				popups.elements.add(new Engine.Element(popups.valueType, popup));
			}
		}
		return Engine.put(popups);
	}
}
