/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIdentifyLayerResult: the features that identify found
 * in one layer (none when only popups were asked for), their popups (no sublayer results).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreIdentifyLayerResult", isInAndroidSdk = false)
public class ShadowCoreIdentifyLayerResult {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetError(long handle) { return 0; }

	@Implementation protected static long nativeGetGeoElements(long handle) { return Engine.put(Model.of(handle).props.get("geoElements")); }

	@Implementation protected static boolean nativeIsTransferLimitExceeded(long handle) { return false; }

	@Implementation protected static long nativeGetLayerContent(long handle) { return ShadowCoreElement.element("LAYER", Model.of(handle).props.get("layer")); }

	/** One popup for each feature found, if the layer has popups enabled. */
	@Implementation protected static long nativeGetPopups(long handle) {
		Engine.Elements popups = new Engine.Elements(Engine.code("CoreElementType", "POPUP"));
		if ((Boolean) ((Model) Model.of(handle).props.get("layer")).props.getOrDefault("popupEnabled", false)) {
			for (Engine.Element feature : ((Engine.Elements) Model.of(handle).props.get("found")).elements) {
				Model popup = new Model("popup");
				popup.props.put("geoElement", feature.value);
				popups.elements.add(new Engine.Element(popups.valueType, popup));
			}
		}
		return Engine.put(popups);
	}

	@Implementation protected static long nativeGetSublayerResults(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "IDENTIFYLAYERRESULT"))); }
}
