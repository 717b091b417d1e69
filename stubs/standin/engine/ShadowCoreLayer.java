/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLayer: a layer Model (a feature layer keeps its feature table); ids, names,
 * descriptions, visibility, opacity, scale limits, full extent and spatial reference are kept; a clone copies them. A loaded feature layer is named as its table and
 * has its service's description and copyright text as its description and attribution, and its extent as its full extent (whose spatial reference is the
 * layer's); a loaded group layer has its layers loaded.
 * A layer that fails to load keeps its load error.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLayer", isInAndroidSdk = false)
public class ShadowCoreLayer {

	/**
	 * Loads at once (after what it loads first, see Model.load): a feature layer with no name takes its table's, and one with no
	 * description its service's description and copyright text, and its full extent and spatial reference are its service's extent's; a group layer loads its layers.
	 */
	@Implementation protected static void nativeLoad(long handle) {
		Model layer = Model.of(handle);
		Model table = (Model) layer.props.get("featureTable");
		if (table != null && ShadowCoreServiceFeatureTable.fetch(table) == null) {
			String name = new String(ShadowCoreFeatureTable.nativeGetDisplayName(Engine.put(table)), java.nio.charset.StandardCharsets.UTF_8);
			if (!name.isEmpty()) {
				layer.props.putIfAbsent("name", name);
			}
			layer.props.putIfAbsent("description", table.props.getOrDefault("description", ""));
			layer.props.putIfAbsent("attribution", table.props.getOrDefault("copyrightText", ""));
			layer.props.put("fullExtent", table.props.get("extent"));
			layer.props.put("spatialReference", table.props.get("extent") == null ? null : ((Shape) table.props.get("extent")).sr);
		}
		if (layer.props.get("layers") instanceof Engine.Elements) {
			((Engine.Elements) layer.props.get("layers")).elements.forEach(child -> nativeLoad(Engine.put(child.value)));
		}
		Model.load(handle);
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyLayerDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyLayerLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyLayerRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetVisibilityChangedCallback(long handle, long helper) { return Model.callback(handle, "VisibilityChanged", helper); }

	@Implementation protected static void nativeDestroyLayerVisibilityChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) {
		return Engine.code("CoreLayerType", (String) Model.of(handle).props.getOrDefault("type", "UNKNOWNLAYER"));
	}

	@Implementation protected static byte[] nativeGetName(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("name", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetName(long handle, String value) { Model.of(handle).props.put("name", value); }

	@Implementation protected static byte[] nativeGetDescription(long handle) { return text(handle, "description"); }

	@Implementation protected static void nativeSetDescription(long handle, String value) { Model.of(handle).props.put("description", value); }

	@Implementation protected static byte[] nativeGetAttribution(long handle) { return text(handle, "attribution"); }

	private static byte[] text(long handle, String name) {
		return ((String) Model.of(handle).props.getOrDefault(name, "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static byte[] nativeGetId(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("id", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetId(long handle, String value) { Model.of(handle).props.put("id", value); }

	@Implementation protected static boolean nativeIsVisible(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("visible", true); }

	@Implementation protected static void nativeSetVisible(long handle, boolean value) {
		Model.of(handle).props.put("visible", value);
		Model.call(Model.of(handle), "VisibilityChanged", "onVisibilityChanged", boolean.class, value);
	}

	@Implementation protected static boolean nativeGetCanChangeVisibility(long handle) { return true; }

	@Implementation protected static float nativeGetOpacity(long handle) { return (Float) Model.of(handle).props.getOrDefault("opacity", 1f); }

	@Implementation protected static void nativeSetOpacity(long handle, float value) { Model.of(handle).props.put("opacity", value); }

	@Implementation protected static long nativeGetHash(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static long nativeGetFullExtent(long handle) { return Engine.put(Model.of(handle).props.get("fullExtent")); }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(Model.of(handle).props.get("spatialReference")); }

	@Implementation protected static double nativeGetMinScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("minScale", 0.0); }

	@Implementation protected static void nativeSetMinScale(long handle, double value) { Model.of(handle).props.put("minScale", value); }

	@Implementation protected static double nativeGetMaxScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("maxScale", 0.0); }

	@Implementation protected static void nativeSetMaxScale(long handle, double value) { Model.of(handle).props.put("maxScale", value); }

	/** Within the scale limits (0 is none): no smaller-scale (larger number) than minScale, no larger-scale than maxScale. */
	@Implementation protected static boolean nativeIsVisibleAtScale(long handle, double scale) {
		double min = nativeGetMinScale(handle), max = nativeGetMaxScale(handle);
		return nativeIsVisible(handle) && (min <= 0 || scale <= min) && (max <= 0 || scale >= max);
	}

	/** A layer of the same kind with a copy of the properties and renderer (a group layer's list is copied, its layers shared). */
	@Implementation protected static long nativeClone(long handle) {
		Model copy = new Model(Model.of(handle).kind);
		copy.props.putAll(Model.of(handle).props);
		if (copy.props.get("renderer") != null) {
			copy.props.put("renderer", Engine.get(ShadowCoreRenderer.nativeClone(Engine.put(copy.props.get("renderer")))));
		}
		if (copy.props.get("layers") instanceof Engine.Elements) {
			Engine.Elements layers = new Engine.Elements(((Engine.Elements) copy.props.get("layers")).valueType);
			layers.elements.addAll(((Engine.Elements) copy.props.get("layers")).elements);
			copy.props.put("layers", layers);
		}
		return Engine.put(copy);
	}
}
