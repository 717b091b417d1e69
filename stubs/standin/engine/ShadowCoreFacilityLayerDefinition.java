/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFacilityLayerDefinition: a facility layer definition Model: its layer id and field names.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the four constructor strings as Model properties; only the layer id and facility id field
 * can be read back.
 */
@Implements(className = "com.sytenix.internal.jni.CoreFacilityLayerDefinition", isInAndroidSdk = false)
public class ShadowCoreFacilityLayerDefinition {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithLayerIdFacilityIdFieldNameFieldSiteIdField(String layerId, String facilityIdField, String nameField, String siteIdField) {
		long handle = Model.create("facilityLayerDefinition");
		Model.of(handle).props.put("layerId", layerId);
		Model.of(handle).props.put("facilityIdField", facilityIdField);
		Model.of(handle).props.put("nameField", nameField);
		Model.of(handle).props.put("siteIdField", siteIdField);
		return handle;
	}

	@Implementation protected static byte[] nativeGetLayerId(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "layerId"); }

	@Implementation protected static byte[] nativeGetFacilityIdField(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "facilityIdField"); }
}
