/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLoadableImage: the URI it loads from
 * (loading completes at once, with no image).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLoadableImage", isInAndroidSdk = false)
public class ShadowCoreLoadableImage {

	@Implementation protected static long nativeCreateUri(String uri) { return Engine.put(uri); }

	@Implementation protected static byte[] nativeGetURI(long handle) { return ShadowCoreArcGISCredential.bytes(Engine.get(handle)); }

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Engine.code("CoreLoadStatus", "LOADED"); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
