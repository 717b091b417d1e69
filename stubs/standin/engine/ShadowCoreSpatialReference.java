/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreSpatialReference: its well-known
 * id; 4326 (WGS84) is geographic, every other id projected.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreSpatialReference", isInAndroidSdk = false)
public class ShadowCoreSpatialReference {

	private static Shape.SpatialRef sr(long handle) { return Engine.get(handle); }

	@Implementation protected static long nativeCreateWithWkid(int wkid) { return Engine.put(new Shape.SpatialRef(wkid)); }

	@Implementation protected static long nativeCreateWithWkText(String wkText) { return Engine.put(new Shape.SpatialRef(0)); }

	@Implementation protected static long nativeWebMercator() { return Engine.put(new Shape.SpatialRef(3857)); }

	@Implementation protected static long nativeWGS84() { return Engine.put(new Shape.SpatialRef(4326)); }

	@Implementation protected static int nativeGetWKID(long handle) { return sr(handle).wkid; }

	@Implementation protected static boolean nativeIsGeographic(long handle) { return sr(handle).wkid == 4326; }

	@Implementation protected static boolean nativeIsProjected(long handle) { return sr(handle).wkid != 4326; }

	@Implementation protected static boolean nativeIsPannable(long handle) { return true; }

	@Implementation protected static byte[] nativeToJSON(long handle) {
		return ("{\"wkid\":" + sr(handle).wkid + "}").getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static boolean nativeEquals(long handle, long other) { return sr(handle).equals(sr(other)); }

	@Implementation protected static long nativeGetHash(long handle) { return sr(handle).wkid; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
