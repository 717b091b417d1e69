/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMultipointBuilder and CoreMultipoint: a multipoint keeps
 * its points as its one part; the builder's point collection edits that part.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMultipointBuilder", isInAndroidSdk = false)
public class ShadowCoreMultipointBuilder {
	static final int MULTIPOINTBUILDER = 1;

	private static List<double[]> points(Shape.Builder builder) {
		if (builder.parts.parts.isEmpty()) {
			builder.parts.parts.add(new ArrayList<>());
		}
		return builder.parts.parts.get(0);
	}

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) { return ShadowCoreGeometryBuilder.create(MULTIPOINTBUILDER, sr, 0); }

	@Implementation protected static long nativeCreateWithMultipoint(long multipoint) { return ShadowCoreGeometryBuilder.create(MULTIPOINTBUILDER, 0, multipoint); }

	@Implementation protected static long nativeGetPoints(long handle) {
		Shape.Builder builder = ShadowCoreGeometryBuilder.builder(handle);
		return Engine.put(new Shape.PartPoints(points(builder), builder.parts.sr));
	}

	@Implementation protected static void nativeSetPoints(long handle, long points) {
		List<double[]> to = points(ShadowCoreGeometryBuilder.builder(handle));
		to.clear();
		to.addAll(ShadowCoreMutablePart.part(points).points);
	}

	@Implementation protected static void nativeReplaceGeometry(long handle, long geometry) {
		ShadowCoreGeometryBuilder.builder(handle).parts.parts = Shape.copy(ShadowCoreGeometry.shape(geometry).parts);
	}

	@Implements(className = "com.sytenix.internal.jni.CoreMultipoint", isInAndroidSdk = false)
	public static class ShadowCoreMultipoint {
		@Implementation protected static long nativeGetPoints(long handle) {
			Shape multipoint = ShadowCoreGeometry.shape(handle);
			return Engine.put(new Shape.PartPoints(multipoint.parts.isEmpty() ? List.of() : multipoint.parts.get(0), multipoint.sr));
		}
	}
}
