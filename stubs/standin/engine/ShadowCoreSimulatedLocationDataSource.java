/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreSimulatedLocationDataSource and
 * CoreSimulationParameters: a location data source Model (see ShadowCoreLocationDataSource) whose
 * locations are the ones added to it or one per vertex of a polyline it is given (with the
 * accuracies, velocity and start time of the simulation parameters, one second apart). Starting
 * outputs the location at the current index and moves the index on.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreSimulatedLocationDataSource", isInAndroidSdk = false)
public class ShadowCoreSimulatedLocationDataSource {

	@Implementation protected static long nativeCreate() {
		long handle = ShadowCoreLocationDataSource.create("SIMULATEDLOCATIONDATASOURCE");
		Model.of(handle).props.put("index", 0);
		Model.of(handle).props.put("rate", 1.0);
		return handle;
	}

	static Engine.Elements locations(Model source) { return Model.vector(source, "locations", "LOCATION"); }

	/** Outputs the location at the current index of a started simulated source. */
	static void outputNext(Model source) {
		int index = (Integer) source.props.getOrDefault("index", -1);
		if (!"SIMULATEDLOCATIONDATASOURCE".equals(source.props.get("type")) || index < 0 || index >= locations(source).elements.size()) {
			return;
		}
		source.props.put("index", index + 1);
		Model.call(source, "LocationChanged", "onLocationChanged", long.class, Engine.put(locations(source).elements.get(index).value));
	}

	@Implementation protected static int nativeGetCurrentLocationIndex(long handle) { return (Integer) Model.of(handle).props.get("index"); }
	@Implementation protected static void nativeSetCurrentLocationIndex(long handle, int value) { Model.of(handle).props.put("index", value); }
	@Implementation protected static double nativeGetIterationRate(long handle) { return (Double) Model.of(handle).props.get("rate"); }
	@Implementation protected static void nativeSetIterationRate(long handle, double value) { Model.of(handle).props.put("rate", value); }
	@Implementation protected static long nativeGetLocations(long handle) { return Engine.put(locations(Model.of(handle))); }

	@Implementation protected static void nativeSetLocationsWithPolyline(long handle, long polyline) {
		nativeSetLocationsWithPolylineAndParameters(handle, polyline, 0);
	}

	@Implementation protected static void nativeSetLocationsWithPolylineAndParameters(long handle, long polyline, long parameters) {
		Model params = parameters != 0 ? Model.of(parameters) : Model.of(ShadowParameters.nativeCreate());
		Engine.Elements locations = locations(Model.of(handle));
		locations.elements.clear();
		Shape line = Engine.get(polyline);
		long time = params.props.get("startTime") != null ? (Long) params.props.get("startTime") : System.currentTimeMillis();
		for (java.util.List<double[]> part : line.parts) {
			for (double[] p : part) {
				long position = Engine.put(Shape.point(p[0], p[1], p[2], Double.NaN, line.sr, line.hasZ, false));
				long location = ShadowCoreLocation.nativeCreate(position, (Double) params.props.get("horizontal"), (Double) params.props.get("vertical"),
					(Double) params.props.get("velocity"), Double.NaN, false, Engine.put(time), 0);
				locations.elements.add(new Engine.Element(locations.valueType, Engine.get(location)));
				time += 1000;
			}
		}
		Model.of(handle).props.put("index", 0);
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSimulationParameters", isInAndroidSdk = false)
	public static class ShadowParameters {
		@Implementation protected static long nativeCreate() { return nativeCreateWithArguments(0, 0, 0, 0); }

		@Implementation protected static long nativeCreateWithArguments(long startTime, double horizontalAccuracy, double velocity, double verticalAccuracy) {
			long handle = Model.create("simulationParameters");
			Model parameters = Model.of(handle);
			parameters.props.put("startTime", Engine.get(startTime));
			parameters.props.put("horizontal", horizontalAccuracy);
			parameters.props.put("velocity", velocity);
			parameters.props.put("vertical", verticalAccuracy);
			return handle;
		}

		@Implementation protected static long nativeGetStartTime(long handle) { return Engine.put(Model.of(handle).props.get("startTime")); }
		@Implementation protected static void nativeSetStartTime(long handle, long startTime) { Model.of(handle).props.put("startTime", Engine.get(startTime)); }
		@Implementation protected static double nativeGetHorizontalAccuracy(long handle) { return (Double) Model.of(handle).props.get("horizontal"); }
		@Implementation protected static void nativeSetHorizontalAccuracy(long handle, double value) { Model.of(handle).props.put("horizontal", value); }
		@Implementation protected static double nativeGetVelocity(long handle) { return (Double) Model.of(handle).props.get("velocity"); }
		@Implementation protected static void nativeSetVelocity(long handle, double value) { Model.of(handle).props.put("velocity", value); }
		@Implementation protected static double nativeGetVerticalAccuracy(long handle) { return (Double) Model.of(handle).props.get("vertical"); }
		@Implementation protected static void nativeSetVerticalAccuracy(long handle, double value) { Model.of(handle).props.put("vertical", value); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
