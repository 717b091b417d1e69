/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreRouteTracker: a route tracker Model
 * over a route result and route index. Tracking a location keeps it as the last one tracked and
 * completes; matching it to the route is the engine's, so there is no tracking status. Rerouting
 * is enabled with its parameters and disabled; switching destinations and updating the route result
 * complete; the voice guidance unit system reads back as set (metric at first).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreRouteTracker", isInAndroidSdk = false)
public class ShadowCoreRouteTracker {

	@Implementation protected static long nativeCreate(long routeResult, int routeIndex, boolean skipCoincidentStops) {
		long handle = Model.create("routeTracker");
		Model tracker = Model.of(handle);
		tracker.props.put("routeResult", Engine.get(routeResult));
		tracker.props.put("routeIndex", routeIndex);
		tracker.props.put("skipCoincidentStops", skipCoincidentStops);
		tracker.props.put("unitSystem", Engine.code("CoreUnitSystem", "METRIC"));
		return handle;
	}

	@Implementation protected static long nativeTrackLocationAsync(long handle, long location) {
		Model.of(handle).props.put("location", Engine.get(location));
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeEnableReroutingAsync(long handle, long parameters) {
		Model.of(handle).props.put("rerouting", true);
		Model.of(handle).props.put("reroutingParameters", Engine.get(parameters));
		return Engine.task(0, 0);
	}

	@Implementation protected static void nativeDisableRerouting(long handle) { Model.of(handle).props.put("rerouting", false); }
	@Implementation protected static void nativeCancelRerouting(long handle) {
	}
	@Implementation protected static boolean nativeIsReroutingEnabled(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("rerouting", false); }
	@Implementation protected static boolean nativeGetSkipCoincidentStops(long handle) { return (Boolean) Model.of(handle).props.get("skipCoincidentStops"); }
	@Implementation protected static int nativeGetVoiceGuidanceUnitSystem(long handle) { return (Integer) Model.of(handle).props.get("unitSystem"); }
	@Implementation protected static void nativeSetVoiceGuidanceUnitSystem(long handle, int value) { Model.of(handle).props.put("unitSystem", value); }
	@Implementation protected static long nativeSwitchToNextDestinationAsync(long handle) { return Engine.task(0, 0); }

	@Implementation protected static long nativeUpdateRouteResultAsync(long handle, long routeResult, int routeIndex) {
		Model.of(handle).props.put("routeResult", Engine.get(routeResult));
		Model.of(handle).props.put("routeIndex", routeIndex);
		return Engine.task(0, 0);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
