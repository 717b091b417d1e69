/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreBeaconScanner: a scanner Model
 * with a status. Starting asks the Java side to enable Bluetooth and ends as it answers (started,
 * or failed to start with its error); stopping asks it to disable Bluetooth. Beacons are not told
 * apart from the readings pushed to it, so none is discovered.
 */
package standin.engine;

import java.util.concurrent.CompletableFuture;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreBeaconScanner", isInAndroidSdk = false)
public class ShadowCoreBeaconScanner {

	@Implementation protected static long nativeCreate(long definition) {
		long handle = Model.create("beaconScanner");
		Model.of(handle).props.put("definition", Engine.get(definition));
		Model.of(handle).props.put("status", "STOPPED");
		return handle;
	}

	private static void status(Model scanner, String status) {
		scanner.props.put("status", status);
		Model.call(scanner, "StatusChanged", "onStatusChanged", int.class, Engine.code("CoreBeaconScannerStatus", status));
	}

	/** Asks the Java side to enable or disable Bluetooth and waits for its answer. */
	private static Throwable request(Model scanner, boolean enable) {
		CompletableFuture<Throwable> answer = new CompletableFuture<>();
		scanner.props.put("answer", answer);
		Model.call(scanner, enable ? "Enable" : "Disable", enable ? "onRequestEnableBluetooth" : "onRequestDisableBluetooth", null, null);
		return ShadowCoreLocationDataSource.await(answer);
	}

	@Implementation protected static long nativeStartAsync(long handle) {
		Model scanner = Model.of(handle);
		if (!scanner.props.get("status").equals("STOPPED") && !scanner.props.get("status").equals("FAILEDTOSTART")) {
			return Engine.task(0, 0);
		}
		status(scanner, "STARTING");
		Throwable error = request(scanner, true);
		if (error != null) {
			scanner.props.put("error", Engine.get(Engine.failure(error)));
			status(scanner, "FAILEDTOSTART");
			return Engine.task(0, Engine.put(scanner.props.get("error")));
		}
		scanner.props.remove("error");
		status(scanner, "STARTED");
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeStopAsync(long handle) { return nativeStopAsyncWithError(handle, null); }

	@Implementation protected static long nativeStopAsyncWithError(long handle, Object error) {
		Model scanner = Model.of(handle);
		if (!scanner.props.get("status").equals("STARTED")) {
			return Engine.task(0, 0);
		}
		status(scanner, "STOPPING");
		request(scanner, false);
		if (error != null) {
			scanner.props.put("error", Engine.get(Engine.failure(error)));
		}
		status(scanner, "STOPPED");
		return Engine.task(0, 0);
	}

	@SuppressWarnings("unchecked")
	private static void answer(long handle, Object source) {
		((CompletableFuture<Throwable>) Model.of(handle).props.get("answer")).complete((Throwable) source);
	}

	@Implementation protected static void nativeHandleEnableBluetoothRequest(long handle, Object source) { answer(handle, source); }
	@Implementation protected static void nativeHandleDisableBluetoothRequest(long handle, Object source) { answer(handle, source); }

	@Implementation protected static long nativeGetAllDiscoveredBeacons(long handle) { return Engine.put(Model.vector(Model.of(handle), "beacons", "BEACONINFO")); }
	@Implementation protected static int nativeGetStatus(long handle) { return Engine.code("CoreBeaconScannerStatus", (String) Model.of(handle).props.get("status")); }
	@Implementation protected static long nativeGetError(long handle) { return Engine.put(Model.of(handle).props.get("error")); }

	@Implementation protected static long nativeSetBeaconsDiscoveredCallback(long handle, long helper) { return Model.callback(handle, "Discovered", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static long nativeSetRequestEnableBluetoothCallback(long handle, long helper) { return Model.callback(handle, "Enable", helper); }
	@Implementation protected static long nativeSetRequestDisableBluetoothCallback(long handle, long helper) { return Model.callback(handle, "Disable", helper); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
