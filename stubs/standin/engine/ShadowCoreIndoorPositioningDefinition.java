/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreIndoorPositioningDefinition: a
 * loadable Model (see Model.load) with its Wi-Fi and Bluetooth capability and configuration.
 * The engine gives a map its definition; here definition(..) makes one.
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

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
	@Implementation protected static boolean nativeGetIsWifiCapable(long handle) { return (Boolean) Model.of(handle).props.get("wifi"); }
	@Implementation protected static boolean nativeGetIsBluetoothCapable(long handle) { return (Boolean) Model.of(handle).props.get("bluetooth"); }
	@Implementation protected static long nativeGetConfiguration(long handle) {
		return Engine.put(Model.of(handle).props.computeIfAbsent("configuration", k -> Model.of(ShadowCoreIndoorsLocationDataSourceConfiguration.nativeCreate())));
	}
	@Implementation protected static void nativeSetConfiguration(long handle, long value) { Model.of(handle).props.put("configuration", Engine.get(value)); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
