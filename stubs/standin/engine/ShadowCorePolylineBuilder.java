/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePolylineBuilder: a Shape.Builder of
 * polyline parts.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePolylineBuilder", isInAndroidSdk = false)
public class ShadowCorePolylineBuilder {

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) {
		return ShadowCoreGeometryBuilder.create(ShadowCoreGeometryBuilder.POLYLINEBUILDER, sr, 0);
	}

	@Implementation protected static long nativeCreateWithPolyline(long geometry) {
		return ShadowCoreGeometryBuilder.create(ShadowCoreGeometryBuilder.POLYLINEBUILDER, 0, geometry);
	}

	@Implementation protected static void nativeReplaceGeometry(long handle, long geometry) {
		ShadowCoreGeometryBuilder.builder(handle).parts.parts = geometry == 0 ? new java.util.ArrayList<>() : Shape.copy(ShadowCoreGeometry.shape(geometry).parts);
	}
}
