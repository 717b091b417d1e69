/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreImmutablePart: a Shape.PartPoints.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreImmutablePart", isInAndroidSdk = false)
public class ShadowCoreImmutablePart {

	static Shape.PartPoints part(long handle) { return Engine.get(handle); }

	private static long point(long handle, int index) {
		double[] p = part(handle).points.get(index);
		return Engine.put(Shape.point(p[0], p[1], p[2], p[3], part(handle).sr, false, false));
	}


	@Implementation protected static long nativeGetPoint(long handle, int index) { return point(handle, index); }

	@Implementation protected static long nativeGetPointCount(long handle) { return part(handle).points.size(); }

	@Implementation protected static long nativeGetSegmentCount(long handle) { return Math.max(0, part(handle).points.size() - 1); }

	@Implementation protected static long nativeGetStartPoint(long handle) { return point(handle, 0); }

	@Implementation protected static long nativeGetEndPoint(long handle) { return point(handle, part(handle).points.size() - 1); }

	@Implementation protected static boolean nativeIsEmpty(long handle) { return part(handle).points.isEmpty(); }

	@Implementation protected static boolean nativeGetHasCurves(long handle) { return false; }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(part(handle).sr); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
