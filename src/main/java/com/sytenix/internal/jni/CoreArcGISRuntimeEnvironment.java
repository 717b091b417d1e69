/*
 * A static facade that forwards settings to native code and keeps no state on the Java side.
 * Strings are passed through unchanged, wrapper objects are reduced to their native handles, and
 * enums are reduced to their integer codes. Results are converted back the other way: byte arrays
 * are decoded as UTF-8, codes go through fromValue, and handles are wrapped. Each getter queries
 * native code again rather than reading a cached value.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The process-wide settings of the native core: paths, API key, authentication manager, platform
 * helpers, license and request behaviour. Static only; the core keeps one environment.
 */
public class CoreArcGISRuntimeEnvironment {

	static {
		// Runs once, when the class is first initialized, so environment initialization happens
		// before any native method below is called.
		ArcGISEnvironment.initialize();
	}

	private static native void nativeSetAndroidAPKPath(String value);
	private static native void nativeSetResourcesDirectory(String value);
	private static native void nativeSetTempDirectory(String value);
	private static native void nativeSetCustomOpenglLibFilename(String value);
	private static native void nativeSetCustomEglLibFilename(String value);
	private static native void nativeSetAPIKey(String value);
	private static native void nativeSetAuthenticationManager(long value);
	private static native void nativeSetPlatformHelpersProvider(long value);
	private static native void nativeSetScreenCoordinateType(int value);
	private static native void nativeSetServiceCurveGeometryMode(int value);
	private static native byte[] nativeGetAPIKey();
	private static native int nativeGetServiceCurveGeometryMode();
	private static native void nativeDisableRequestChaining();
	private static native void nativeEnableFieldmapsContext();
	private static native long nativeGetLicense();
	private static native long nativeSetLicense(long licenseKey);
	private static native long nativeSetLicenseWithExtensions(long licenseKey, long extensions);
	private static native long nativeSetLicenseInfo(long licenseInfo);

	public static void setAndroidAPKPath(String value) {
		nativeSetAndroidAPKPath(value);
	}
	public static void setResourcesDirectory(String value) {
		nativeSetResourcesDirectory(value);
	}
	public static void setTempDirectory(String value) {
		nativeSetTempDirectory(value);
	}
	public static void setCustomOpenglLibFilename(String value) {
		nativeSetCustomOpenglLibFilename(value);
	}
	public static void setCustomEglLibFilename(String value) {
		nativeSetCustomEglLibFilename(value);
	}
	public static void setAPIKey(String value) {
		nativeSetAPIKey(value);
	}
	/**
	 * A null manager is sent as handle 0. The Java object is not kept here, so the caller still
	 * owns it.
	 */
	public static void setAuthenticationManager(CoreAuthenticationManager value) {
		nativeSetAuthenticationManager((value != null) ? value.getHandle() : 0);
	}
	public static void setPlatformHelpersProvider(CorePlatformHelpersProvider value) {
		nativeSetPlatformHelpersProvider((value != null) ? value.getHandle() : 0);
	}
	/**
	 * Unlike the handle setters, a null value throws NullPointerException at getValue() before any
	 * native call.
	 */
	public static void setScreenCoordinateType(CoreScreenCoordinateType value) {
		nativeSetScreenCoordinateType(value.getValue());
	}
	public static void setServiceCurveGeometryMode(CoreServiceCurveGeometryMode value) {
		nativeSetServiceCurveGeometryMode(value.getValue());
	}
	/**
	 * Native code returns raw bytes, which are decoded here as UTF-8. A null array gives null, not
	 * an empty string.
	 */
	public static String getAPIKey() {
		byte[] bytes = nativeGetAPIKey();
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * The integer code from native code is converted through
	 * CoreServiceCurveGeometryMode.fromValue.
	 */
	public static CoreServiceCurveGeometryMode getServiceCurveGeometryMode() {
		return CoreServiceCurveGeometryMode.fromValue(nativeGetServiceCurveGeometryMode());
	}

	/**
	 * Makes the core send each request on its own, without chaining requests to one host.
	 */
	public static void disableRequestChaining() {
		nativeDisableRequestChaining();
	}

	public static void enableFieldmapsContext() {
		nativeEnableFieldmapsContext();
	}

	/**
	 * Every call builds a new wrapper around the handle that native code returns.
	 */
	public static CoreLicense getLicense() {
		return CoreLicense.createCoreLicenseFromHandle(nativeGetLicense());
	}

	/**
	 * A null key is sent as handle 0. The outcome comes back as a native handle, which is wrapped
	 * in a CoreLicenseResult.
	 */
	public static CoreLicenseResult setLicense(CoreLicenseKey licenseKey) {
		return CoreLicenseResult.createCoreLicenseResultFromHandle(nativeSetLicense((licenseKey != null) ? licenseKey.getHandle() : 0));
	}

	/**
	 * Sets the license with extension license keys; extensions is a vector of license keys.
	 */
	public static CoreLicenseResult setLicenseWithExtensions(CoreLicenseKey licenseKey, CoreVector extensions) {
		// Either argument may be null, and a null argument is sent as handle 0.
		return CoreLicenseResult.createCoreLicenseResultFromHandle(nativeSetLicenseWithExtensions((licenseKey != null) ? licenseKey.getHandle() : 0, (extensions != null) ? extensions.getHandle() : 0));
	}

	public static CoreLicenseResult setLicenseInfo(CoreLicenseInfo licenseInfo) {
		// Follows the same pattern as setLicense, but passes a license-info handle instead of a
		// key.
		return CoreLicenseResult.createCoreLicenseResultFromHandle(nativeSetLicenseInfo((licenseInfo != null) ? licenseInfo.getHandle() : 0));
	}

}
