/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreViewpoint: a viewpoint Model: its target geometry (a center or an extent), scale and rotation.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreViewpoint", isInAndroidSdk = false)
public class ShadowCoreViewpoint {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static long viewpoint(Shape target, double scale, double rotation, int type) {
		long handle = Model.create("viewpoint");
		Model.of(handle).props.put("target", target);
		Model.of(handle).props.put("scale", scale);
		Model.of(handle).props.put("rotation", rotation);
		Model.of(handle).props.put("type", type);
		return handle;
	}

	@Implementation protected static long nativeCreateWithCenterScaleRotation(long center, double scale, double rotation) {
		return viewpoint(ShadowCoreGeometry.shape(center), scale, rotation, 0);
	}

	@Implementation protected static long nativeCreateWithTargetExtentRotation(long extent, double rotation) {
		return viewpoint(ShadowCoreGeometry.shape(extent).extent(), Double.NaN, rotation, 1);
	}

	@Implementation protected static long nativeCreateWithLatLongScale(double latitude, double longitude, double scale) {
		return viewpoint(Shape.point(longitude, latitude, Double.NaN, Double.NaN, new Shape.SpatialRef(4326), false, false), scale, 0, 0);
	}

	@Implementation protected static double nativeGetRotation(long handle) { return (Double) Model.of(handle).props.get("rotation"); }

	@Implementation protected static long nativeGetTargetGeometry(long handle) { return Engine.put(Model.of(handle).props.get("target")); }

	@Implementation protected static double nativeGetTargetScale(long handle) { return (Double) Model.of(handle).props.get("scale"); }

	@Implementation protected static int nativeGetViewpointType(long handle) { return (Integer) Model.of(handle).props.get("type"); }
}
