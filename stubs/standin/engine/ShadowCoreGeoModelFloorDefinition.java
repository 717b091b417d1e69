/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeoModelFloorDefinition: a floor definition Model: the facility, level and site layer definitions it was made from.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeoModelFloorDefinition", isInAndroidSdk = false)
public class ShadowCoreGeoModelFloorDefinition {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithFacilityLayerDefinitionLevelLayerDefinitionSiteLayerDefinition(long facilities, long levels, long sites) {
		long handle = Model.create("floorDefinition");
		Model.of(handle).props.put("facilities", Engine.get(facilities));
		Model.of(handle).props.put("levels", Engine.get(levels));
		Model.of(handle).props.put("sites", Engine.get(sites));
		return handle;
	}

	@Implementation protected static long nativeGetFacilityLayerDefinition(long handle) { return Engine.put(Model.of(handle).props.get("facilities")); }

	@Implementation protected static long nativeGetLevelLayerDefinition(long handle) { return Engine.put(Model.of(handle).props.get("levels")); }

	@Implementation protected static long nativeGetSiteLayerDefinition(long handle) { return Engine.put(Model.of(handle).props.get("sites")); }
}
