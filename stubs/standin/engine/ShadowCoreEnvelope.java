/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreEnvelope: a Shape of two corners.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreEnvelope", isInAndroidSdk = false)
public class ShadowCoreEnvelope {
	private static final double N = Double.NaN;

	@Implementation protected static long nativeCreateWithMinMax(long min, long max) {
		double[] a = ShadowCoreGeometry.shape(min).point(), b = ShadowCoreGeometry.shape(max).point();
		return Engine.put(Shape.envelope(a[0], a[1], b[0], b[1], a[2], b[2], a[3], b[3], ShadowCoreGeometry.shape(min).sr, false, false));
	}

	@Implementation protected static long nativeCreateWithXMinYMinXMaxYMaxSpatialReference(double xMin, double yMin, double xMax, double yMax, long sr) {
		return Engine.put(Shape.envelope(xMin, yMin, xMax, yMax, N, N, N, N, Engine.get(sr), false, false));
	}

	@Implementation protected static long nativeCreateWithXMinYMinXMaxYMaxZMinZMaxSpatialReference(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax, long sr) {
		return Engine.put(Shape.envelope(xMin, yMin, xMax, yMax, zMin, zMax, N, N, Engine.get(sr), true, false));
	}

	@Implementation protected static long nativeCreateWithMSpatialReference(double xMin, double yMin, double xMax, double yMax, double mMin, double mMax, long sr) {
		return Engine.put(Shape.envelope(xMin, yMin, xMax, yMax, N, N, mMin, mMax, Engine.get(sr), false, true));
	}

	@Implementation protected static long nativeCreateWithZMSpatialReference(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax, double mMin, double mMax, long sr) {
		return Engine.put(Shape.envelope(xMin, yMin, xMax, yMax, zMin, zMax, mMin, mMax, Engine.get(sr), true, true));
	}

	@Implementation protected static long nativeCreateWithCenterWidthHeight(long center, double width, double height) {
		double[] c = ShadowCoreGeometry.shape(center).point();
		return Engine.put(Shape.envelope(c[0] - width / 2, c[1] - height / 2, c[0] + width / 2, c[1] + height / 2, N, N, N, N,
				ShadowCoreGeometry.shape(center).sr, false, false));
	}

	private static double[] corner(long handle, int i) { return ShadowCoreGeometry.shape(handle).parts.get(0).get(i); }

	@Implementation protected static long nativeGetCenter(long handle) {
		Shape s = ShadowCoreGeometry.shape(handle);
		return Engine.put(Shape.point((corner(handle, 0)[0] + corner(handle, 1)[0]) / 2, (corner(handle, 0)[1] + corner(handle, 1)[1]) / 2,
				N, N, s.sr, false, false));
	}

	@Implementation protected static double nativeGetWidth(long handle) { return corner(handle, 1)[0] - corner(handle, 0)[0]; }

	@Implementation protected static double nativeGetHeight(long handle) { return corner(handle, 1)[1] - corner(handle, 0)[1]; }

	@Implementation protected static double nativeGetDepth(long handle) { return corner(handle, 1)[2] - corner(handle, 0)[2]; }

	@Implementation protected static double nativeGetXMin(long handle) { return corner(handle, 0)[0]; }

	@Implementation protected static double nativeGetYMin(long handle) { return corner(handle, 0)[1]; }

	@Implementation protected static double nativeGetXMax(long handle) { return corner(handle, 1)[0]; }

	@Implementation protected static double nativeGetYMax(long handle) { return corner(handle, 1)[1]; }

	@Implementation protected static double nativeGetZMin(long handle) { return corner(handle, 0)[2]; }

	@Implementation protected static double nativeGetZMax(long handle) { return corner(handle, 1)[2]; }

	@Implementation protected static double nativeGetMMin(long handle) { return corner(handle, 0)[3]; }

	@Implementation protected static double nativeGetMMax(long handle) { return corner(handle, 1)[3]; }
}
