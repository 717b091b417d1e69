/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIndoorsLocationDataSource: a
 * location data source Model that keeps the definition or tables it was made from, its
 * configuration and the last reading of each sensor pushed to it. Starting loads the definition (one that
 * fails to load fails the start with its error), then asks the Java side to
 * enable Wi-Fi (if the definition is Wi-Fi capable), iBeacon (if Bluetooth capable), the motion
 * sensors and, with GNSS enabled, GPS; a failed enable becomes the source's warning. Stopping
 * disables the sensors that were enabled. Positions are not computed from the radio and motion readings:
 * a pushed GPS location is reported as the source's location, a GNSS position on the floor of the
 * definition's map that holds it (nativePushGPSLocation).
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreIndoorsLocationDataSource", isInAndroidSdk = false)
public class ShadowCoreIndoorsLocationDataSource {
	/** The last reading of each sensor ("WIFI": a List of {bssid, rssi}, motion sensors: {x, y, z}, "IBEACON": {name, rssi}), of every source. */
	public static final Map<String, Object> readings = new ConcurrentHashMap<>();

	public static void reset() { readings.clear(); }

	static void requestSensors(Model source, boolean enable) {
		if (!"INDOORSLOCATIONDATASOURCE".equals(source.props.get("type"))) {
			return;
		}
		List<String> sensors = new ArrayList<>();
		Model definition = (Model) source.props.get("definition");
		Model configuration = (Model) source.props.get("configuration");
		if (!enable) {
			sensors.addAll(enabled(source).keySet());
		} else {
			if (definition == null || Boolean.TRUE.equals(definition.props.get("wifi"))) sensors.add("WIFI");
			if (definition != null && Boolean.TRUE.equals(definition.props.get("bluetooth"))) sensors.add("IBEACON");
			sensors.add("ACCELEROMETER");
			sensors.add("GYROSCOPE");
			sensors.add("MAGNETOMETER");
			if (configuration == null || Boolean.TRUE.equals(configuration.props.getOrDefault("gnss", true))) sensors.add("GPS");
		}
		Map<Integer, CompletableFuture<Throwable>> answers = new ConcurrentHashMap<>();
		source.props.put("answers", answers);
		for (String sensor : sensors) {
			answers.put(Engine.code("CoreSensorType", sensor), new CompletableFuture<>());
		}
		for (String sensor : sensors) {
			Model.call(source, enable ? "EnableSensor" : "DisableSensor", enable ? "onRequestEnableSensor" : "onRequestDisableSensor", int.class, Engine.code("CoreSensorType", sensor));
		}
		for (String sensor : sensors) {
			Throwable error = ShadowCoreLocationDataSource.await(answers.get(Engine.code("CoreSensorType", sensor)));
			if (!enable) {
				enabled(source).remove(sensor);
			} else if (error == null) {
				enabled(source).put(sensor, true);
			} else {
				source.props.put("warning", Engine.get(Engine.failure(error)));
				Model.call(source, "WarningChanged", "onWarningChanged", long.class, Engine.put(source.props.get("warning")));
			}
		}
	}

	/** Loads the definition of an indoors source made with one, whose capabilities are known then: its load error, or null. */
	static Object definitionError(Model source) {
		Model definition = (Model) source.props.get("definition");
		if (definition == null || definition.loadStatus == Model.LOADED) {
			return null;
		}
		return Model.loadError(definition, ShadowCoreIndoorPositioningDefinition::nativeLoad);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Boolean> enabled(Model source) {
		return (Map<String, Boolean>) source.props.computeIfAbsent("enabled", k -> new ConcurrentHashMap<String, Boolean>());
	}

	private static void answer(long handle, int sensorType, Throwable error) {
		@SuppressWarnings("unchecked")
		Map<Integer, CompletableFuture<Throwable>> answers = (Map<Integer, CompletableFuture<Throwable>>) Model.of(handle).props.get("answers");
		answers.get(sensorType).complete(error);
	}

	private static long create(String key, Object value) {
		long handle = ShadowCoreLocationDataSource.create("INDOORSLOCATIONDATASOURCE");
		Model.of(handle).props.put(key, value);
		return handle;
	}

	@Implementation protected static long nativeCreateWithDefinition(long definition) { return create("definition", Engine.get(definition)); }

	@Implementation protected static long nativeCreateWithPositioningTablePathwaysTableLevelsTablePositioningId(long positioningTable, long pathwaysTable, long levelsTable, long positioningId) {
		long handle = create("positioningTable", Engine.get(positioningTable));
		Model.of(handle).props.put("pathwaysTable", Engine.get(pathwaysTable));
		Model.of(handle).props.put("levelsTable", Engine.get(levelsTable));
		return handle;
	}

	@Implementation protected static long nativeGetConfiguration(long handle) {
		Model source = Model.of(handle);
		Model definition = (Model) source.props.get("definition");
		return Engine.put(source.props.computeIfAbsent("configuration", k -> definition != null && definition.props.get("configuration") != null
			? definition.props.get("configuration") : Model.of(ShadowCoreIndoorsLocationDataSourceConfiguration.nativeCreate())));
	}

	@Implementation protected static void nativeSetConfiguration(long handle, long value) { Model.of(handle).props.put("configuration", Engine.get(value)); }

	@Implementation protected static long nativeGetLevelsTable(long handle) { return Engine.put(Model.of(handle).props.get("levelsTable")); }

	@Implementation protected static long nativeGetPathwaysTable(long handle) { return Engine.put(Model.of(handle).props.get("pathwaysTable")); }

	@Implementation protected static long nativeGetPositioningTable(long handle) { return Engine.put(Model.of(handle).props.get("positioningTable")); }

	@Implementation protected static long nativeGetWarning(long handle) { return Engine.put(Model.of(handle).props.get("warning")); }

	@Implementation protected static void nativeHandleEnableSensorRequest(long handle, int sensorType, Throwable error) { answer(handle, sensorType, error); }

	@Implementation protected static void nativeHandleDisableSensorRequest(long handle, int sensorType, Throwable error) { answer(handle, sensorType, error); }

	@Implementation protected static void nativePushWifiScan(long handle, long timestamp, long wifiReadings) {
		List<long[]> scan = new ArrayList<>();
		for (Engine.Element element : Engine.<Engine.Elements>get(wifiReadings).elements) {
			scan.add((long[]) element.value);
		}
		readings.put("WIFI", scan);
	}

	@Implementation protected static void nativePushGyroscopeReading(long handle, long timestamp, double x, double y, double z) { readings.put("GYROSCOPE", new double[] {x, y, z}); }

	@Implementation protected static void nativePushAccelerometerReading(long handle, long timestamp, double x, double y, double z) { readings.put("ACCELEROMETER", new double[] {x, y, z}); }

	@Implementation protected static void nativePushMagnetometerReading(long handle, long timestamp, double x, double y, double z) { readings.put("MAGNETOMETER", new double[] {x, y, z}); }

	@Implementation protected static void nativePushiBeaconReading(long handle, long timestamp, String name, int rssi) { readings.put("IBEACON", new Object[] {name, rssi}); }

	/**
	 * A GPS fix becomes the source's location, a GNSS position: on the ground floor (the lowest level by vertical order)
	 * among the levels of the definition's map whose footprints hold the fix, with that level's number and id; outside
	 * every level it has no floor.
	 */
	@Implementation protected static void nativePushGPSLocation(long handle, long location) {
		Model fix = Model.of(location);
		Model definition = (Model) Model.of(handle).props.get("definition");
		Model map = definition == null ? null : (Model) definition.props.get("map");
		Model manager = map == null ? null : (Model) map.props.get("floorManager");
		Model ground = null;
		if (manager != null) {
			ShadowCoreFloorFacility.read(manager);
			for (Engine.Element element : Model.vector(manager, "levels", "FLOORLEVEL").elements) {
				Model level = (Model) element.value;
				Shape footprint = (Shape) level.props.get("geometry");
				if (footprint != null && ShadowCoreGeometryEngine.nativeContains(Engine.put(footprint),
						ShadowCoreGeometryEngine.nativeProject(Engine.put(fix.props.get("position")), Engine.put(footprint.sr)))
						&& (ground == null || (Integer) level.props.get("verticalOrder") < (Integer) ground.props.get("verticalOrder"))) {
					ground = level;
				}
			}
		}
		Engine.Dictionary properties = new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "VARIANT"));
		properties.entries.putAll(((Engine.Dictionary) fix.props.get("properties")).entries);
		property(properties, "positionSource", "STRING", "GNSS");
		if (ground != null) {
			property(properties, "floor", "INT32", ground.props.get("levelNumber"));
			property(properties, "floorLevelId", "STRING", String.valueOf(ground.props.get("id")));
		}
		Model positioned = new Model("location");
		positioned.props.putAll(fix.props);
		positioned.props.put("properties", properties);
		ShadowCoreLocationDataSource.nativeUpdateLocation(handle, Engine.put(positioned));
	}

	private static void property(Engine.Dictionary properties, String key, String type, Object value) {
		properties.entries.put(new Engine.Element(Engine.code("CoreElementType", "STRING"), key), new Engine.Element(Engine.code("CoreElementType", type), value));
	}

	@Implementation protected static long nativeSetWarningChangedCallback(long handle, long helper) { return Model.callback(handle, "WarningChanged", helper); }
	@Implementation protected static long nativeSetRequestEnableSensorCallback(long handle, long helper) { return Model.callback(handle, "EnableSensor", helper); }
	@Implementation protected static long nativeSetRequestDisableSensorCallback(long handle, long helper) { return Model.callback(handle, "DisableSensor", helper); }
	@Implementation protected static long nativeSetMessageReceivedCallback(long handle, long helper) { return Model.callback(handle, "MessageReceived", helper); }
}
