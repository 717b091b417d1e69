/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreImmutablePointCollection: the points of a multipoint
 * (a Shape.PartPoints over the multipoint's one part).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreImmutablePointCollection", isInAndroidSdk = false)
public class ShadowCoreImmutablePointCollection {

	@Implementation protected static boolean nativeGetIsEmpty(long handle) { return ShadowCoreMutablePart.nativeIsEmpty(handle); }
	@Implementation protected static long nativeGetPoint(long handle, long index) { return ShadowCoreMutablePart.nativeGetPoint(handle, (int) index); }
	@Implementation protected static long nativeIndexOf(long handle, long point) { return ShadowCoreMutablePointCollection.indexOf(ShadowCoreMutablePart.part(handle), point); }
	@Implementation protected static long nativeGetSize(long handle) { return ShadowCoreMutablePart.nativeGetPointCount(handle); }
	@Implementation protected static long nativeGetSpatialReference(long handle) { return ShadowCoreMutablePart.nativeGetSpatialReference(handle); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
