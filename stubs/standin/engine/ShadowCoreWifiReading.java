/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreWifiReading: a {bssid, rssi} pair.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreWifiReading", isInAndroidSdk = false)
public class ShadowCoreWifiReading {

	@Implementation protected static long nativeCreateWithParameters(long bssid, int rssi) { return Engine.put(new long[] {bssid, rssi}); }
	@Implementation protected static long nativeGetBSSID(long handle) { return Engine.<long[]>get(handle)[0]; }
	@Implementation protected static int nativeGetRSSI(long handle) { return (int) Engine.<long[]>get(handle)[1]; }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
