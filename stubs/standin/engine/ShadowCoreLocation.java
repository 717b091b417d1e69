/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLocation: a location Model that
 * keeps what it was created with.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocation", isInAndroidSdk = false)
public class ShadowCoreLocation {

	@Implementation protected static long nativeCreate(long position, double horizontalAccuracy, double verticalAccuracy, double velocity, double course, boolean lastKnown, long timestamp, long additionalSourceProperties) {
		long handle = Model.create("location");
		Model location = Model.of(handle);
		location.props.put("position", Engine.get(position));
		location.props.put("accuracy", new double[] {horizontalAccuracy, verticalAccuracy, velocity, course});
		location.props.put("lastKnown", lastKnown);
		location.props.put("timestamp", Engine.get(timestamp));
		location.props.put("properties", additionalSourceProperties != 0 ? Engine.get(additionalSourceProperties)
			: new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "VARIANT")));
		return handle;
	}

	private static double accuracy(long handle, int index) { return ((double[]) Model.of(handle).props.get("accuracy"))[index]; }

	@Implementation protected static long nativeGetPosition(long handle) { return Engine.put(Model.of(handle).props.get("position")); }
	@Implementation protected static double nativeGetHorizontalAccuracy(long handle) { return accuracy(handle, 0); }
	@Implementation protected static double nativeGetVerticalAccuracy(long handle) { return accuracy(handle, 1); }
	@Implementation protected static double nativeGetVelocity(long handle) { return accuracy(handle, 2); }
	@Implementation protected static double nativeGetCourse(long handle) { return accuracy(handle, 3); }
	@Implementation protected static boolean nativeGetLastKnown(long handle) { return (Boolean) Model.of(handle).props.get("lastKnown"); }
	@Implementation protected static long nativeGetTimestamp(long handle) { return Engine.put(Model.of(handle).props.get("timestamp")); }
	@Implementation protected static long nativeGetAdditionalSourceProperties(long handle) { return Engine.put(Model.of(handle).props.get("properties")); }
	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreLocationType", "LOCATION"); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
