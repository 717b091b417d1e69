/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeometry (and, through it, of
 * CorePoint, CoreEnvelope, CorePolyline, CorePolygon, CoreMultipoint): an immutable Shape.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeometry", isInAndroidSdk = false)
public class ShadowCoreGeometry {

	static Shape shape(long handle) { return Engine.get(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return shape(handle).type; }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(shape(handle).sr); }

	@Implementation protected static long nativeGetExtent(long handle) { return Engine.put(shape(handle).extent()); }

	@Implementation protected static boolean nativeIsEmpty(long handle) { return shape(handle).isEmpty(); }

	@Implementation protected static boolean nativeGetHasZ(long handle) { return shape(handle).hasZ; }

	@Implementation protected static boolean nativeGetHasM(long handle) { return shape(handle).hasM; }

	@Implementation protected static byte[] nativeToJSON(long handle) { return shape(handle).toJson().getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static boolean nativeEquals(long handle, long other) { return shape(handle).sameAs(shape(other)); }

	@Implementation protected static long nativeGetHash(long handle) { return shape(handle).type * 31L + shape(handle).parts.size(); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
