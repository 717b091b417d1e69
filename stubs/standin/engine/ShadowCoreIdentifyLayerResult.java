/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIdentifyLayerResult: the features that identify found
 * in one layer (no popups, no sublayer results).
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

	@Implementation protected static long nativeGetLayerContent(long handle) { return Engine.put(Model.of(handle).props.get("layer")); }

	@Implementation protected static long nativeGetPopups(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "POPUP"))); }

	@Implementation protected static long nativeGetSublayerResults(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "IDENTIFYLAYERRESULT"))); }
}
