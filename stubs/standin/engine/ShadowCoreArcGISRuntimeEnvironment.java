/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment: keeps
 * what the client sets so that it can be read back. The licence always refuses: every license
 * set ends with status INVALID, and the license in force stays the one without a key.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment", isInAndroidSdk = false)
public class ShadowCoreArcGISRuntimeEnvironment {

	static { standin.host.AndroidCAStore.install(); standin.host.AndroidKeyStore.install(); }

	/** The settings made, by name of the setter, e.g. "TempDirectory". */
	public static final Map<String, Object> settings = new HashMap<>();

	/** The settings made while the environment started; a reset goes back to them. */
	private static final Map<String, Object> started = new HashMap<>();

	public static void reset() {
		settings.clear();
		settings.putAll(started);
	}

	@Implementation protected static void nativeSetAndroidAPKPath(String value) { settings.put("AndroidAPKPath", value); }
	@Implementation protected static void nativeSetResourcesDirectory(String value) { settings.put("ResourcesDirectory", value); }
	@Implementation protected static void nativeSetTempDirectory(String value) { settings.put("TempDirectory", value); }
	@Implementation protected static void nativeSetCustomOpenglLibFilename(String value) { settings.put("CustomOpenglLibFilename", value); }
	@Implementation protected static void nativeSetCustomEglLibFilename(String value) { settings.put("CustomEglLibFilename", value); }
	@Implementation protected static void nativeSetAPIKey(String value) { settings.put("APIKey", value); }
	/** The last setting that ArcGISEnvironment.initialize makes: the environment has started. */
	@Implementation protected static void nativeSetAuthenticationManager(long value) {
		settings.put("AuthenticationManager", value);
		started.putAll(settings);
		Engine.keepStarted();
	}
	@Implementation protected static void nativeSetPlatformHelpersProvider(long value) { settings.put("PlatformHelpersProvider", value); }
	@Implementation protected static void nativeSetScreenCoordinateType(int value) { settings.put("ScreenCoordinateType", value); }
	@Implementation protected static void nativeSetServiceCurveGeometryMode(int value) { settings.put("ServiceCurveGeometryMode", value); }
	@Implementation protected static void nativeDisableRequestChaining() { settings.put("RequestChaining", false); }
	@Implementation protected static void nativeEnableFieldmapsContext() { settings.put("FieldmapsContext", true); }

	@Implementation protected static byte[] nativeGetAPIKey() {
		Object key = settings.get("APIKey");
		return key == null ? null : key.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static int nativeGetServiceCurveGeometryMode() {
		Object mode = settings.get("ServiceCurveGeometryMode");
		return mode != null ? (Integer) mode : Engine.code("CoreServiceCurveGeometryMode", "DENSIFYCURVES");
	}

	/** Without an accepted license the application runs at the developer level. */
	@Implementation protected static long nativeGetLicense() {
		return Engine.put(new int[] {Engine.code("CoreLicenseLevel", "DEVELOPER"), Engine.code("CoreLicenseStatus", "INVALID")});
	}

	@Implementation protected static long nativeSetLicense(long licenseKey) { return refuse(); }

	@Implementation protected static long nativeSetLicenseWithExtensions(long licenseKey, long extensions) { return refuse(); }

	@Implementation protected static long nativeSetLicenseInfo(long licenseInfo) { return refuse(); }

	private static long refuse() {
		return Engine.put(Engine.code("CoreLicenseStatus", "INVALID"));
	}
}
