/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLocationSourcePropertiesKeys: the key names of a
 * location's source properties.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocationSourcePropertiesKeys", isInAndroidSdk = false)
public class ShadowCoreLocationSourcePropertiesKeys {

	private static byte[] key(String name) { return name.getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static byte[] nativeGetFloor() { return key("floor"); }
	@Implementation protected static byte[] nativeGetFloorLevelId() { return key("floorLevelId"); }
	@Implementation protected static byte[] nativeGetPositionSource() { return key("positionSource"); }
	@Implementation protected static byte[] nativeGetSatelliteCount() { return key("satelliteCount"); }
	@Implementation protected static byte[] nativeGetTransmitterCount() { return key("transmitterCount"); }
}
