/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreProximityResult: the nearest
 * point that the geometry engine stand-in found.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreProximityResult", isInAndroidSdk = false)
public class ShadowCoreProximityResult {

	static final class Result {
		final Shape coordinate;
		final double distance;
		final long partIndex, pointIndex;

		Result(Shape coordinate, double distance, long partIndex, long pointIndex) {
			this.coordinate = coordinate;
			this.distance = distance;
			this.partIndex = partIndex;
			this.pointIndex = pointIndex;
		}
	}

	private static Result result(long handle) { return Engine.get(handle); }

	@Implementation protected static long nativeNpos() { return -1; }

	@Implementation protected static long nativeGetCoordinate(long handle) { return Engine.put(result(handle).coordinate); }

	@Implementation protected static double nativeGetDistance(long handle) { return result(handle).distance; }

	@Implementation protected static long nativeGetPartIndex(long handle) { return result(handle).partIndex; }

	@Implementation protected static long nativeGetPointIndex(long handle) { return result(handle).pointIndex; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
