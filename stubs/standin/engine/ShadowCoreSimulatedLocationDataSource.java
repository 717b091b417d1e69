/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreSimulatedLocationDataSource and
 * CoreSimulationParameters: a location data source Model (see ShadowCoreLocationDataSource) whose
 * locations are the ones added to it or one per vertex of a polyline it is given (with the
 * accuracies, velocity and start time of the simulation parameters, one second apart); new
 * locations replace the old ones as the engine changes a list. Starting outputs the location at the
 * current index and moves the index on, then, while the source is started, the next one each
 * second divided by the iteration rate, from the first again after the last.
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
		Model.of(handle).props.put("handle", handle);
		return handle;
	}

	static Engine.Elements locations(Model source) { return Model.vector(source, "locations", "LOCATION"); }

	/** The simulation's clock, a daemon thread as the engine's own. */
	private static final java.util.concurrent.ScheduledExecutorService clock = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "simulated locations");
		thread.setDaemon(true);
		return thread;
	});

	/** Outputs the location at the current index of a started simulated source, then the next ones while it is started. */
	static void outputNext(Model source) {
		if (!"SIMULATEDLOCATIONDATASOURCE".equals(source.props.get("type")) || !output(source)) {
			return;
		}
		double rate = (Double) source.props.get("rate");
		long period = (long) (1000 / (rate > 0 ? rate : 1));
		java.util.concurrent.ScheduledFuture<?> previous = (java.util.concurrent.ScheduledFuture<?>) source.props.put("timer",
			clock.scheduleAtFixedRate(() -> {
				if (!output(source)) {
					((java.util.concurrent.ScheduledFuture<?>) source.props.get("timer")).cancel(false);
				}
			}, period, period, java.util.concurrent.TimeUnit.MILLISECONDS));
		if (previous != null) {
			previous.cancel(false);
		}
	}

	/** Outputs the location at the current index (the first after the last) of a started source and moves the index on; false once it is not started (or is gone). */
	private static synchronized boolean output(Model source) {
		int size = locations(source).elements.size();
		int index = (Integer) source.props.getOrDefault("index", -1);
		if (!"STARTED".equals(source.props.get("status")) || Engine.get((Long) source.props.get("handle")) != source || index < 0 || size == 0) {
			return false;
		}
		index = index % size;
		source.props.put("index", index + 1);
		Model.call(source, "LocationChanged", "onLocationChanged", long.class, Engine.put(locations(source).elements.get(index).value));
		return true;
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
		java.util.List<Engine.Element> locations = new java.util.ArrayList<>();
		Shape line = Engine.get(polyline);
		long time = params.props.get("startTime") != null ? (Long) params.props.get("startTime") : System.currentTimeMillis();
		for (java.util.List<double[]> part : line.parts) {
			for (double[] p : part) {
				long position = Engine.put(Shape.point(p[0], p[1], p[2], Double.NaN, line.sr, line.hasZ, false));
				long location = ShadowCoreLocation.nativeCreate(position, (Double) params.props.get("horizontal"), (Double) params.props.get("vertical"),
					(Double) params.props.get("velocity"), Double.NaN, false, Engine.put(time), 0);
				locations.add(new Engine.Element(Engine.code("CoreElementType", "LOCATION"), Engine.get(location)));
				time += 1000;
			}
		}
		ShadowCoreVector.replace(locations(Model.of(handle)), locations);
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
