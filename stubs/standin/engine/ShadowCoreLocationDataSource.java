/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLocationDataSource: a source Model
 * with a status. Starting calls the Java start callback and completes when the Java side answers
 * (handleStart); an indoors source then loads its definition (its load error fails the start), asks its
 * owner to enable its sensors and waits for the answers. A starting or started source reports each location it is given as its location.
 */
package standin.engine;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocationDataSource", isInAndroidSdk = false)
public class ShadowCoreLocationDataSource {

	static long create(String type) {
		long handle = Model.create("locationDataSource");
		Model.of(handle).props.put("type", type);
		Model.of(handle).props.put("status", "STOPPED");
		return handle;
	}

	static String status(Model source) { return (String) source.props.get("status"); }

	static void setStatus(Model source, String status) {
		source.props.put("status", status);
		Model.call(source, "StatusChanged", "onStatusChanged", int.class, Engine.code("CoreLocationDataSourceStatus", status));
	}

	/** Waits for an answer of the Java side, which comes from a coroutine. */
	static <T> T await(CompletableFuture<T> answer) {
		try {
			return answer.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new IllegalStateException("No answer from the location data source", e);
		}
	}

	/** A completed task without a result. */
	static long done() { return Engine.task(0, 0); }

	@Implementation protected static long nativeCreate() { return create("CUSTOMLOCATIONDATASOURCE"); }

	@Implementation protected static int nativeGetObjectType(long handle) {
		return Engine.code("CoreLocationDataSourceType", (String) Model.of(handle).props.get("type"));
	}

	@Implementation protected static int nativeGetStatus(long handle) { return Engine.code("CoreLocationDataSourceStatus", status(Model.of(handle))); }

	@Implementation protected static long nativeGetError(long handle) { return Engine.put(Model.of(handle).props.get("error")); }

	@Implementation protected static Object nativeGetUserDefinedFailure(long handle) { return null; }

	@Implementation protected static long nativeStartAsync(long handle) {
		Model source = Model.of(handle);
		if (!status(source).equals("STOPPED") && !status(source).equals("FAILEDTOSTART")) {
			return done();
		}
		CompletableFuture<Throwable> answer = new CompletableFuture<>();
		source.props.put("start", answer);
		setStatus(source, "STARTING");
		Model.call(source, "Start", "onLocationDataSourceStart", null, null);
		Throwable error = await(answer);
		Object failure = error != null ? Engine.get(Engine.failure(error)) : ShadowCoreIndoorsLocationDataSource.definitionError(source);
		if (failure != null) {
			source.props.put("error", failure);
			setStatus(source, "FAILEDTOSTART");
			Model.call(source, "ErrorChanged", "onErrorChanged", long.class, Engine.put(failure));
			return Engine.task(0, Engine.put(failure));
		}
		ShadowCoreIndoorsLocationDataSource.requestSensors(source, true);
		setStatus(source, "STARTED");
		ShadowCoreSimulatedLocationDataSource.outputNext(source);
		return done();
	}

	@Implementation protected static void nativeHandleStart(long handle, Throwable error) {
		((CompletableFuture<Throwable>) Model.of(handle).props.get("start")).complete(error);
	}

	@Implementation protected static long nativeStopAsync(long handle) {
		Model source = Model.of(handle);
		if (!status(source).equals("STARTED")) {
			return done();
		}
		CompletableFuture<Throwable> answer = new CompletableFuture<>();
		source.props.put("stop", answer);
		setStatus(source, "STOPPING");
		ShadowCoreIndoorsLocationDataSource.requestSensors(source, false);
		Model.call(source, "Stop", "onLocationDataSourceStop", null, null);
		await(answer);
		setStatus(source, "STOPPED");
		return done();
	}

	@Implementation protected static void nativeHandleStop(long handle) {
		((CompletableFuture<Throwable>) Model.of(handle).props.get("stop")).complete(null);
	}

	/** A starting or started source reports the location as its own. */
	@Implementation protected static void nativeUpdateLocation(long handle, long location) {
		Model source = Model.of(handle);
		if (status(source).startsWith("START") && location != 0) {
			Model.call(source, "LocationChanged", "onLocationChanged", long.class, Engine.put(Engine.get(location)));
			ShadowCoreLocationDisplay.sourceLocation(source, Engine.get(location));
		}
	}

	@Implementation protected static void nativeUpdateHeading(long handle, double heading) {
		Model.call(Model.of(handle), "HeadingChanged", "onHeadingChanged", double.class, heading);
	}

	@Implementation protected static long nativeSetErrorChangedCallback(long handle, long helper) { return Model.callback(handle, "ErrorChanged", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static long nativeSetHeadingChangedCallback(long handle, long helper) { return Model.callback(handle, "HeadingChanged", helper); }
	@Implementation protected static long nativeSetLocationChangedCallback(long handle, long helper) { return Model.callback(handle, "LocationChanged", helper); }
	@Implementation protected static long nativeSetLocationDataSourceStartCallback(long handle, long helper) { return Model.callback(handle, "Start", helper); }
	@Implementation protected static long nativeSetLocationDataSourceStopCallback(long handle, long helper) { return Model.callback(handle, "Stop", helper); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
