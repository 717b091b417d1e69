/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIndoorPositioningDefinition: a
 * loadable Model (see Model.load) with its Wi-Fi and Bluetooth capability and configuration.
 * A map's definition (ShadowCoreMap) reads its capability when it loads from the newest row (by the field aliased
 * "Date Created") of its positioning table: fields aliased "WiFi" and "Bluetooth", non-zero for capable; a
 * positioning table that fails to load fails the definition's load with its error.
 * definition(..) makes one with a given capability.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreIndoorPositioningDefinition", isInAndroidSdk = false)
public class ShadowCoreIndoorPositioningDefinition {

	/** Makes a native definition and returns its handle. */
	public static long definition(boolean wifi, boolean bluetooth) {
		long handle = Model.create("indoorPositioningDefinition");
		Model.of(handle).props.put("wifi", wifi);
		Model.of(handle).props.put("bluetooth", bluetooth);
		return handle;
	}

	@Implementation protected static void nativeLoad(long handle) {
		Model definition = Model.of(handle);
		definition.props.putIfAbsent("loadFirst", (java.util.function.Supplier<Object>) () -> read(definition));
		Model.load(handle);
	}

	/** Reads the capability from the positioning table, if it has one and it is unread: the table's load error, or null. */
	private static Object read(Model definition) {
		Model table = (Model) definition.props.get("table");
		if (table != null && !definition.props.containsKey("wifi")) {
			Object error = Model.loadError(table, ShadowCoreFeatureTable::nativeLoad);
			if (error != null) {
				return error;
			}
			long tableHandle = Engine.put(table);
			java.util.Map<String, String> names = new java.util.HashMap<>();
			ShadowCoreFeatureTable.fields(tableHandle).forEach(field -> names.put((String) field.props.get("alias"), (String) field.props.get("name")));
			Model newest = null;
			for (Model row : ShadowCoreFeatureTable.features(tableHandle)) {
				Object date = ShadowCoreFeature.attribute(row, names.getOrDefault("Date Created", ""));
				if (newest == null || date instanceof Long && (Long) date > (Long) ShadowCoreFeature.attribute(newest, names.getOrDefault("Date Created", ""))) {
					newest = row;
				}
			}
			definition.props.put("wifi", newest != null && flag(newest, names.get("WiFi")));
			definition.props.put("bluetooth", newest != null && flag(newest, names.get("Bluetooth")));
		}
		return null;
	}

	private static boolean flag(Model row, String field) {
		Object value = field == null ? null : ShadowCoreFeature.attribute(row, field);
		return value instanceof Number && ((Number) value).intValue() != 0;
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }
	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
	@Implementation protected static boolean nativeGetIsWifiCapable(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("wifi", false); }
	@Implementation protected static boolean nativeGetIsBluetoothCapable(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("bluetooth", false); }
	@Implementation protected static long nativeGetConfiguration(long handle) {
		return Engine.put(Model.of(handle).props.computeIfAbsent("configuration", k -> Model.of(ShadowCoreIndoorsLocationDataSourceConfiguration.nativeCreate())));
	}
	@Implementation protected static void nativeSetConfiguration(long handle, long value) { Model.of(handle).props.put("configuration", Engine.get(value)); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
