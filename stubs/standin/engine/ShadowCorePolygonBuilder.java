/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePolygonBuilder: a Shape.Builder of
 * polygon parts.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePolygonBuilder", isInAndroidSdk = false)
public class ShadowCorePolygonBuilder {

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) {
		return ShadowCoreGeometryBuilder.create(ShadowCoreGeometryBuilder.POLYGONBUILDER, sr, 0);
	}

	@Implementation protected static long nativeCreateWithPolygon(long geometry) {
		return ShadowCoreGeometryBuilder.create(ShadowCoreGeometryBuilder.POLYGONBUILDER, 0, geometry);
	}

	@Implementation protected static void nativeReplaceGeometry(long handle, long geometry) {
		ShadowCoreGeometryBuilder.builder(handle).parts.parts = geometry == 0 ? new java.util.ArrayList<>() : Shape.copy(ShadowCoreGeometry.shape(geometry).parts);
	}
}
