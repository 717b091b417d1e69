/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLocationDisplay: a map view's location display Model
 * (made once per map view by ShadowCoreMapView); its data source, symbols and settings read back as set, it draws
 * nothing and reports no location of its own.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocationDisplay", isInAndroidSdk = false)
public class ShadowCoreLocationDisplay {

	private static long get(long handle, String name) { return Engine.put(Model.of(handle).props.get(name)); }

	private static void set(long handle, String name, long value) { Model.of(handle).props.put(name, value == 0 ? null : Engine.get(value)); }

	@Implementation protected static long nativeCreate() { return Model.create("locationDisplay"); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static long nativeGetDataSource(long handle) { return get(handle, "dataSource"); }
	@Implementation protected static void nativeSetDataSource(long handle, long value) { set(handle, "dataSource", value); }
	@Implementation protected static long nativeGetAccuracySymbol(long handle) { return get(handle, "accuracySymbol"); }
	@Implementation protected static void nativeSetAccuracySymbol(long handle, long value) { set(handle, "accuracySymbol", value); }
	@Implementation protected static long nativeGetAcquiringSymbol(long handle) { return get(handle, "acquiringSymbol"); }
	@Implementation protected static void nativeSetAcquiringSymbol(long handle, long value) { set(handle, "acquiringSymbol", value); }
	@Implementation protected static long nativeGetCourseSymbol(long handle) { return get(handle, "courseSymbol"); }
	@Implementation protected static void nativeSetCourseSymbol(long handle, long value) { set(handle, "courseSymbol", value); }
	@Implementation protected static long nativeGetDefaultSymbol(long handle) { return get(handle, "defaultSymbol"); }
	@Implementation protected static void nativeSetDefaultSymbol(long handle, long value) { set(handle, "defaultSymbol", value); }
	@Implementation protected static long nativeGetHeadingSymbol(long handle) { return get(handle, "headingSymbol"); }
	@Implementation protected static void nativeSetHeadingSymbol(long handle, long value) { set(handle, "headingSymbol", value); }
	@Implementation protected static long nativeSetAutoPanModeChangedCallback(long handle, long helper) { return Model.callback(handle, "AutoPanModeChanged", helper); }
	@Implementation protected static long nativeSetLocationChangedCallback(long handle, long helper) { return Model.callback(handle, "LocationChanged", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static void nativeDestroyLocationDisplayAutoPanModeChangedCallback(long handle, long callback) { Engine.free(callback); }
	@Implementation protected static void nativeDestroyLocationDisplayLocationChangedCallback(long handle, long callback) { Engine.free(callback); }
	@Implementation protected static void nativeDestroyLocationDisplayStatusChangedCallback(long handle, long callback) { Engine.free(callback); }
}
