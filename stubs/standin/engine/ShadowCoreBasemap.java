/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreBasemap: a basemap Model with base and reference layers; a style gives one base layer.
 * Loading it loads its base layers.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreBasemap", isInAndroidSdk = false)
public class ShadowCoreBasemap {

	/** Loads its base layers (a base layer that fails leaves it loaded), then itself. */
	@Implementation protected static void nativeLoad(long handle) {
		Model.vector(Model.of(handle), "baseLayers", "LAYER").elements.forEach(layer -> Model.loadError((Model) layer.value, ShadowCoreLayer::nativeLoad));
		Model.load(handle);
	}

	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return 0; }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyBasemapDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyBasemapLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyBasemapRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithBaseLayer(long layer) {
		long handle = Model.create("basemap");
		Model.vector(Model.of(handle), "baseLayers", "LAYER").elements.add(new Engine.Element(Engine.code("CoreElementType", "LAYER"), Engine.get(layer)));
		return handle;
	}

	@Implementation protected static long nativeCreateWithBasemapStyle(int style) {
		long handle = Model.create("basemap");
		Model.of(handle).props.put("style", style);
		return handle;
	}

	@Implementation protected static long nativeCreateWithUri(String uri) {
		long handle = Model.create("basemap");
		Model.of(handle).props.put("uri", uri);
		return handle;
	}

	@Implementation protected static long nativeGetBaseLayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "baseLayers", "LAYER")); }

	@Implementation protected static long nativeGetReferenceLayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "referenceLayers", "LAYER")); }

	@Implementation protected static byte[] nativeGetName(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("name", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetName(long handle, String value) { Model.of(handle).props.put("name", value); }
}
