/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureLayer: a feature layer Model over its feature table,
 * which it loads first (a table that fails to load fails the layer's load with its error); its definition expression, renderer
 * and popups enabled read back as set.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureLayer", isInAndroidSdk = false)
public class ShadowCoreFeatureLayer {

	@Implementation protected static long nativeCreateWithFeatureTable(long table) {
		long handle = Model.create("layer");
		Model.of(handle).props.put("type", "FEATURELAYER");
		Model featureTable = Engine.get(table);
		Model.of(handle).props.put("featureTable", featureTable);
		Model.of(handle).props.put("loadFirst", (java.util.function.Supplier<Object>) () -> Model.loadError(featureTable, ShadowCoreFeatureTable::nativeLoad));
		return handle;
	}

	@Implementation protected static long nativeGetFeatureTable(long handle) { return Engine.put(Model.of(handle).props.get("featureTable")); }

	@Implementation protected static long nativeGetLabelDefinitions(long handle) { return Engine.put(Model.vector(Model.of(handle), "labelDefinitions", "LABELDEFINITION")); }

	@Implementation protected static byte[] nativeGetDefinitionExpression(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("definitionExpression", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetDefinitionExpression(long handle, String value) { Model.of(handle).props.put("definitionExpression", value); }

	@Implementation protected static long nativeGetRenderer(long handle) { return Engine.put(Model.of(handle).props.get("renderer")); }

	@Implementation protected static void nativeSetRenderer(long handle, long value) { Model.of(handle).props.put("renderer", Engine.get(value)); }

	@Implementation protected static boolean nativeGetPopupEnabled(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("popupEnabled", false); }

	@Implementation protected static void nativeSetPopupEnabled(long handle, boolean value) { Model.of(handle).props.put("popupEnabled", value); }
}
