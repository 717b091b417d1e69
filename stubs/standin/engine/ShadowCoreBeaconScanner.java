/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreBeaconScanner: a scanner Model
 * with a status. Starting asks the Java side to enable Bluetooth and ends as it answers (started,
 * or failed to start with its error); stopping asks it to disable Bluetooth. While started, each
 * iBeacon reading pushed to it ("uuid:major:minor") is a beacon discovered (reported, and added to
 * or updated among all discovered) with its identifier, last RSSI, transmit power and time seen;
 * its position (from the beacon table) and battery level are not known. Service data is not read.
 * CoreBeaconInfo and CoreBeaconIdentifier: ShadowBeaconInfo, ShadowBeaconIdentifier.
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

	@Implementation protected static void nativePushiBeaconReading(long handle, long timestamp, String uuid, byte rssi, byte txPower) {
		Model scanner = Model.of(handle);
		String[] id = uuid.split(":");
		if (!scanner.props.get("status").equals("STARTED") || id.length != 3) {
			return;
		}
		Engine.Elements all = Model.vector(scanner, "beacons", "BEACONINFO");
		Model beacon = all.elements.stream().map(e -> (Model) e.value).filter(b -> b.props.get("id").equals(uuid)).findFirst().orElse(null);
		boolean discovered = beacon == null;
		if (discovered) {
			beacon = new Model("beaconInfo");
			beacon.props.put("id", uuid);
			beacon.props.put("uuid", java.util.UUID.fromString(id[0]).toString());
			beacon.props.put("major", Integer.parseInt(id[1]));
			beacon.props.put("minor", Integer.parseInt(id[2]));
		}
		beacon.props.put("rssi", rssi);
		beacon.props.put("txPower", txPower);
		beacon.props.put("lastSeen", Engine.get(timestamp));
		Engine.Element element = new Engine.Element(all.valueType, beacon);
		if (discovered) {
			ShadowCoreVector.add(all, element);
		}
		Engine.Elements found = new Engine.Elements(all.valueType);
		found.elements.add(element);
		Model.call(scanner, "Discovered", "onBeaconsDiscovered", long.class, Engine.put(found));
	}

	@Implementation protected static long nativeGetAllDiscoveredBeacons(long handle) { return Engine.put(Model.vector(Model.of(handle), "beacons", "BEACONINFO")); }
	@Implementation protected static int nativeGetStatus(long handle) { return Engine.code("CoreBeaconScannerStatus", (String) Model.of(handle).props.get("status")); }
	@Implementation protected static long nativeGetError(long handle) { return Engine.put(Model.of(handle).props.get("error")); }

	@Implementation protected static long nativeSetBeaconsDiscoveredCallback(long handle, long helper) { return Model.callback(handle, "Discovered", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static long nativeSetRequestEnableBluetoothCallback(long handle, long helper) { return Model.callback(handle, "Enable", helper); }
	@Implementation protected static long nativeSetRequestDisableBluetoothCallback(long handle, long helper) { return Model.callback(handle, "Disable", helper); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreBeaconInfo", isInAndroidSdk = false)
	public static class ShadowBeaconInfo {
		@Implementation protected static long nativeGetIBeaconIdentifier(long handle) { return Engine.put(Model.of(handle)); }
		@Implementation protected static byte nativeGetLastRSSI(long handle) { return (Byte) Model.of(handle).props.get("rssi"); }
		@Implementation protected static byte nativeGetTxPower(long handle) { return (Byte) Model.of(handle).props.get("txPower"); }
		@Implementation protected static byte[] nativeGetUniqueBeaconId(long handle) { return ((String) Model.of(handle).props.get("id")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }
		@Implementation protected static long nativeGetLastSeen(long handle) { return Engine.put(Model.of(handle).props.get("lastSeen")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	/** A beacon's identifier: its Model's UUID, major and minor. */
	@Implements(className = "com.sytenix.internal.jni.CoreBeaconIdentifier", isInAndroidSdk = false)
	public static class ShadowBeaconIdentifier {
		@Implementation protected static long nativeGetUUID(long handle) { return Engine.put(Model.of(handle).props.get("uuid")); }
		@Implementation protected static int nativeGetMajor(long handle) { return (Integer) Model.of(handle).props.get("major"); }
		@Implementation protected static int nativeGetMinor(long handle) { return (Integer) Model.of(handle).props.get("minor"); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
