/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLevelLayerDefinition: a level layer definition Model: its layer id and field names.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLevelLayerDefinition", isInAndroidSdk = false)
public class ShadowCoreLevelLayerDefinition {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithLayerIdLevelIdFieldLevelNumberFieldShortNameFieldLongNameFieldVerticalOrderFieldFacilityIdField(String layerId,
			String levelIdField, String levelNumberField, String shortNameField, String longNameField, String verticalOrderField, String facilityIdField) {
		long handle = Model.create("levelLayerDefinition");
		Model.of(handle).props.put("layerId", layerId);
		Model.of(handle).props.put("levelIdField", levelIdField);
		Model.of(handle).props.put("levelNumberField", levelNumberField);
		Model.of(handle).props.put("shortNameField", shortNameField);
		Model.of(handle).props.put("longNameField", longNameField);
		Model.of(handle).props.put("verticalOrderField", verticalOrderField);
		Model.of(handle).props.put("facilityIdField", facilityIdField);
		return handle;
	}

	@Implementation protected static byte[] nativeGetLayerId(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "layerId"); }

	@Implementation protected static byte[] nativeGetLevelIdField(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "levelIdField"); }
}
