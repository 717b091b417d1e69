/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreSceneView: a scene view Model of a size (see
 * ShadowCoreGeoView) with its scene and memory limit; it draws nothing.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreSceneView", isInAndroidSdk = false)
public class ShadowCoreSceneView {

	@Implementation protected static long nativeCreateWithWidthHeightDensityPulseThread(int width, int height, float density, int pulseThread) {
		long handle = Model.create("sceneView");
		ShadowCoreGeoView.nativeResize(handle, width, height);
		return handle;
	}

	@Implementation protected static long nativeGetScene(long handle) { return Engine.put(Model.of(handle).props.get("scene")); }

	@Implementation protected static void nativeSetScene(long handle, long scene) { Model.of(handle).props.put("scene", Engine.get(scene)); }

	@Implementation protected static void nativeSetTotalMemory(long handle, long totalMemory) { Model.of(handle).props.put("totalMemory", totalMemory); }

	@Implementation protected static long nativeSetTotalMemoryCallback(long handle, long helper) { return Model.callback(handle, "TotalMemory", helper); }

	@Implementation protected static void nativeDestroySceneViewTotalMemoryCallback(long handle, long callback) { Engine.free(callback); }
}
