/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeometryBuilder and
 * CoreMultipartBuilder: a Shape.Builder whose parts the builder's part collection edits.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeometryBuilder", isInAndroidSdk = false)
public class ShadowCoreGeometryBuilder {
	static final int POLYLINEBUILDER = 2, POLYGONBUILDER = 3;

	static Shape.Builder builder(long handle) { return Engine.get(handle); }

	static long create(int builderType, long sr, long geometry) {
		Shape.Builder builder = new Shape.Builder(builderType, geometry != 0 ? ShadowCoreGeometry.shape(geometry).sr : Engine.get(sr));
		if (geometry != 0) {
			builder.parts.parts = Shape.copy(ShadowCoreGeometry.shape(geometry).parts);
		}
		return Engine.put(builder);
	}

	static Shape geometry(Shape.Builder builder) {
		int type = builder.builderType == POLYGONBUILDER ? Shape.POLYGON
				: builder.builderType == ShadowCoreMultipointBuilder.MULTIPOINTBUILDER ? Shape.MULTIPOINT : Shape.POLYLINE;
		return new Shape(type, Shape.copy(builder.parts.parts), builder.parts.sr, builder.hasZ, false);
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return builder(handle).builderType; }

	@Implementation protected static boolean nativeIsEmpty(long handle) { return geometry(builder(handle)).isEmpty(); }

	@Implementation protected static boolean nativeGetHasZ(long handle) { return builder(handle).hasZ; }

	@Implementation protected static boolean nativeGetHasM(long handle) { return false; }

	@Implementation protected static long nativeGetExtent(long handle) { return Engine.put(geometry(builder(handle)).extent()); }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(builder(handle).parts.sr); }

	@Implementation protected static long nativeToGeometry(long handle) { return Engine.put(geometry(builder(handle))); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	/** Adds a point to the last part, starting a part when there is none; returns its index. */
	static long add(long handle, double[] point) {
		List<List<double[]>> parts = builder(handle).parts.parts;
		if (parts.isEmpty()) {
			parts.add(new ArrayList<>());
		}
		List<double[]> part = parts.get(parts.size() - 1);
		part.add(point);
		return part.size() - 1;
	}
}
