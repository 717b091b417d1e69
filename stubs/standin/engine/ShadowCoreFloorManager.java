/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFloorManager: the floor manager Model of a map
 * with a floor definition (made by ShadowCoreGeoModel or ShadowCoreMap); loading reads the sites, facilities and levels
 * from the definition's layers (ShadowCoreFloorFacility.read), and fails with the error of a layer that can't be read.
 * Its site, facility and level layers are the map's layers that the definition names.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFloorManager", isInAndroidSdk = false)
public class ShadowCoreFloorManager {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	/** The floor manager of a map, that reads the map's floors when it loads. */
	static Model create(Model map) {
		Model manager = new Model("floorManager");
		manager.props.put("map", map);
		manager.props.put("loadFirst", (java.util.function.Supplier<Object>) () -> ShadowCoreFloorFacility.read(manager));
		return manager;
	}

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static long nativeGetFacilities(long handle) { return Engine.put(Model.vector(Model.of(handle), "facilities", "FLOORFACILITY")); }

	@Implementation protected static long nativeGetLevels(long handle) { return Engine.put(Model.vector(Model.of(handle), "levels", "FLOORLEVEL")); }

	@Implementation protected static long nativeGetSites(long handle) { return Engine.put(Model.vector(Model.of(handle), "sites", "FLOORSITE")); }

	@Implementation protected static long nativeGetSiteLayer(long handle) { return layer(handle, "sites"); }

	@Implementation protected static long nativeGetFacilityLayer(long handle) { return layer(handle, "facilities"); }

	@Implementation protected static long nativeGetLevelLayer(long handle) { return layer(handle, "levels"); }

	/** The map's layer that the floor definition's layer definition [kind] names, or none. */
	private static long layer(long handle, String kind) {
		Model map = (Model) Model.of(handle).props.get("map");
		Model definition = map == null ? null : (Model) map.props.get("floorDefinition");
		return definition == null ? 0 : Engine.put(ShadowCoreFloorFacility.layer(map, (Model) definition.props.get(kind)));
	}
}
