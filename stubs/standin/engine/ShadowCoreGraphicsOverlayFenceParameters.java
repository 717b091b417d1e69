/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGraphicsOverlayFenceParameters: fence parameters Model over a graphics overlay with a buffer distance.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGraphicsOverlayFenceParameters", isInAndroidSdk = false)
public class ShadowCoreGraphicsOverlayFenceParameters {

	@Implementation protected static long nativeCreate(long graphicsOverlay, double bufferDistance) {
		long handle = Model.create("graphicsOverlayFenceParameters");
		Model.of(handle).props.put("type", "GRAPHICSOVERLAYFENCEPARAMETERS");
		Model.of(handle).props.put("overlay", Engine.get(graphicsOverlay));
		Model.of(handle).props.put("bufferDistance", bufferDistance);
		return handle;
	}

	@Implementation protected static long nativeGetGraphicsOverlay(long handle) { return Engine.put(Model.of(handle).props.get("overlay")); }
}
