/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMutablePointCollection: a Shape.PartPoints, edited as a
 * mutable part is (a multipoint builder's points).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMutablePointCollection", isInAndroidSdk = false)
public class ShadowCoreMutablePointCollection {

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) { return ShadowCoreMutablePart.nativeCreateWithSpatialReference(sr); }
	@Implementation protected static long nativeAddPoint(long handle, long point) { return ShadowCoreMutablePart.nativeAddPoint(handle, point); }
	@Implementation protected static long nativeAddPointXY(long handle, double x, double y) { return ShadowCoreMutablePart.nativeAddPointXY(handle, x, y); }
	@Implementation protected static long nativeAddPointXYZ(long handle, double x, double y, double z) { return ShadowCoreMutablePart.nativeAddPointXYZ(handle, x, y, z); }
	@Implementation protected static void nativeAddPoints(long handle, long points) { ShadowCoreMutablePart.part(handle).points.addAll(Shape.copy(java.util.List.of(ShadowCoreMutablePart.part(points).points)).get(0)); }
	@Implementation protected static void nativeAddPointsFromImmutable(long handle, long points) { nativeAddPoints(handle, points); }
	@Implementation protected static long nativeGetPoint(long handle, int index) { return ShadowCoreMutablePart.nativeGetPoint(handle, index); }
	@Implementation protected static long nativeGetSize(long handle) { return ShadowCoreMutablePart.nativeGetPointCount(handle); }
	@Implementation protected static long nativeGetSpatialReference(long handle) { return ShadowCoreMutablePart.nativeGetSpatialReference(handle); }
	@Implementation protected static void nativeInsertPoint(long handle, int index, long point) { ShadowCoreMutablePart.nativeInsertPoint(handle, index, point); }
	@Implementation protected static void nativeInsertPointXY(long handle, int index, double x, double y) { ShadowCoreMutablePart.nativeInsertPointXY(handle, index, x, y); }
	@Implementation protected static void nativeInsertPointXYZ(long handle, int index, double x, double y, double z) { ShadowCoreMutablePart.part(handle).points.add(index, new double[] {x, y, z, Double.NaN}); }
	@Implementation protected static boolean nativeIsEmpty(long handle) { return ShadowCoreMutablePart.nativeIsEmpty(handle); }
	@Implementation protected static void nativeRemoveAll(long handle) { ShadowCoreMutablePart.nativeRemoveAll(handle); }
	@Implementation protected static void nativeRemovePoint(long handle, int index) { ShadowCoreMutablePart.nativeRemovePoint(handle, index); }
	@Implementation protected static void nativeSetPoint(long handle, int index, long point) { ShadowCoreMutablePart.nativeSetPoint(handle, index, point); }
	@Implementation protected static long nativeIndexOf(long handle, long point) { return indexOf(ShadowCoreMutablePart.part(handle), point); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	/** The index of the first point at the coordinates of [point], or -1. */
	static long indexOf(Shape.PartPoints part, long point) {
		double[] p = ShadowCoreGeometry.shape(point).point();
		for (int i = 0; i < part.points.size(); i++) {
			if (part.points.get(i)[0] == p[0] && part.points.get(i)[1] == p[1]) {
				return i;
			}
		}
		return -1;
	}
}
