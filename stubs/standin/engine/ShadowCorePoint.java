/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePoint: a one-point Shape.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePoint", isInAndroidSdk = false)
public class ShadowCorePoint {

	@Implementation protected static long nativeCreateWithXYSpatialReference(double x, double y, long sr) {
		return Engine.put(Shape.point(x, y, Double.NaN, Double.NaN, Engine.get(sr), false, false));
	}

	@Implementation protected static long nativeCreateWithXYZSpatialReference(double x, double y, double z, long sr) {
		return Engine.put(Shape.point(x, y, z, Double.NaN, Engine.get(sr), true, false));
	}

	@Implementation protected static long nativeCreateWithMSpatialReference(double x, double y, double m, long sr) {
		return Engine.put(Shape.point(x, y, Double.NaN, m, Engine.get(sr), false, true));
	}

	@Implementation protected static long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long sr) {
		return Engine.put(Shape.point(x, y, z, m, Engine.get(sr), true, true));
	}

	@Implementation protected static double nativeGetX(long handle) { return ShadowCoreGeometry.shape(handle).point()[0]; }

	@Implementation protected static double nativeGetY(long handle) { return ShadowCoreGeometry.shape(handle).point()[1]; }

	@Implementation protected static double nativeGetZ(long handle) { return ShadowCoreGeometry.shape(handle).point()[2]; }

	@Implementation protected static double nativeGetM(long handle) { return ShadowCoreGeometry.shape(handle).point()[3]; }
}
