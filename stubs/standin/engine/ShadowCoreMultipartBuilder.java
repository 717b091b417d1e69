/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMultipartBuilder: points added to
 * the last part of the builder's Shape.Builder.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMultipartBuilder", isInAndroidSdk = false)
public class ShadowCoreMultipartBuilder {

	@Implementation protected static long nativeAddPoint(long handle, long point) {
		return ShadowCoreGeometryBuilder.add(handle, ShadowCoreGeometry.shape(point).point().clone());
	}

	@Implementation protected static long nativeAddPointXY(long handle, double x, double y) {
		return ShadowCoreGeometryBuilder.add(handle, new double[] {x, y, Double.NaN, Double.NaN});
	}

	@Implementation protected static long nativeAddPointXYZ(long handle, double x, double y, double z) {
		ShadowCoreGeometryBuilder.builder(handle).hasZ = true;
		return ShadowCoreGeometryBuilder.add(handle, new double[] {x, y, z, Double.NaN});
	}

	@Implementation protected static long nativeGetParts(long handle) { return Engine.put(ShadowCoreGeometryBuilder.builder(handle).parts); }

	@Implementation protected static void nativeSetParts(long handle, long parts) {
		ShadowCoreGeometryBuilder.builder(handle).parts.parts = Engine.<Shape.PartList>get(parts).parts;
	}
}
