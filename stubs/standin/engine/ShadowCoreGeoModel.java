/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeoModel: a Model with a basemap, operational layers and tables,
 * in its own spatial reference, else that of its first base or operational layer (see ShadowCoreMap.spatialReference), which its load loads.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeoModel", isInAndroidSdk = false)
public class ShadowCoreGeoModel {

	/**
	 * Loads its basemap (whose first base layer may give its spatial reference), else if that gives none its first operational layer (a layer
	 * that fails leaves it loaded), then itself at once, after what it loads first (a portal item's map: see ShadowCoreMap); a view showing it takes that spatial reference.
	 */
	@Implementation protected static void nativeLoad(long handle) {
		Model map = Model.of(handle), basemap = (Model) map.props.get("basemap");
		if (basemap != null) {
			Model.loadError(basemap, ShadowCoreBasemap::nativeLoad);
		}
		if (ShadowCoreMap.spatialReference(map) == null && map.props.get("layers") instanceof Engine.Elements layers && !layers.elements.isEmpty()) {
			Model.loadError((Model) layers.elements.get(0).value, ShadowCoreLayer::nativeLoad);
		}
		Model.load(handle);
		if (map.props.get("view") instanceof Model view && view.props.get("map") == map) {
			long shown = Engine.put(view);
			ShadowCoreMapView.inMapSr(shown);
			Engine.free(shown);
		}
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyGeoModelDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyGeoModelLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyGeoModelRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetBasemapChangedCallback(long handle, long helper) { return Model.callback(handle, "BasemapChanged", helper); }

	@Implementation protected static void nativeDestroyGeoModelBasemapChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return 0; }

	@Implementation protected static long nativeGetBasemap(long handle) { return Engine.put(Model.of(handle).props.get("basemap")); }

	@Implementation protected static void nativeSetBasemap(long handle, long basemap) {
		Model.of(handle).props.put("basemap", Engine.get(basemap));
		Model.call(Model.of(handle), "BasemapChanged", "onBasemapChanged", null, null);
	}

	@Implementation protected static long nativeGetOperationalLayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "layers", "LAYER")); }

	@Implementation protected static long nativeGetTables(long handle) { return Engine.put(Model.vector(Model.of(handle), "tables", "FEATURETABLE")); }

	@Implementation protected static long nativeGetBookmarks(long handle) { return Engine.put(Model.vector(Model.of(handle), "bookmarks", "BOOKMARK")); }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(ShadowCoreMap.spatialReference(Model.of(handle))); }

	@Implementation protected static long nativeGetInitialViewpoint(long handle) { return Engine.put(Model.of(handle).props.get("initialViewpoint")); }

	@Implementation protected static void nativeSetInitialViewpoint(long handle, long viewpoint) { Model.of(handle).props.put("initialViewpoint", Engine.get(viewpoint)); }

	@Implementation protected static long nativeGetFloorDefinition(long handle) { return Engine.put(Model.of(handle).props.get("floorDefinition")); }

	/** A floor definition makes the model floor-aware: it gets a floor manager. */
	@Implementation protected static void nativeSetFloorDefinition(long handle, long value) {
		Model.of(handle).props.put("floorDefinition", Engine.get(value));
		Model.of(handle).props.put("floorManager", value == 0 ? null : ShadowCoreFloorManager.create(Model.of(handle)));
	}

	@Implementation protected static long nativeGetItem(long handle) { return Engine.put(Model.of(handle).props.get("item")); }

	@Implementation protected static long nativeGetFloorManager(long handle) { return Engine.put(Model.of(handle).props.get("floorManager")); }
}
