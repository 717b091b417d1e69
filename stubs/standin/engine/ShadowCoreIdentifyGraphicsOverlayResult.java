/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIdentifyGraphicsOverlayResult: the graphics that identify found in one overlay.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreIdentifyGraphicsOverlayResult", isInAndroidSdk = false)
public class ShadowCoreIdentifyGraphicsOverlayResult {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetGraphics(long handle) { return Engine.put(Model.of(handle).props.get("graphics")); }

	@Implementation protected static long nativeGetGraphicsOverlay(long handle) { return Engine.put(Model.of(handle).props.get("overlay")); }

	@Implementation protected static long nativeGetError(long handle) { return 0; }
}
