/*
 * Exposes, as Java strings, the property key names that native code defines for location source
 * properties. Each static getter fetches a byte array from native code and decodes it as UTF-8,
 * returning null when native code gives null. No state is kept between calls.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

public class CoreLocationSourcePropertiesKeys {

    private static native byte[] nativeGetFloor();
    private static native byte[] nativeGetFloorLevelId();
    private static native byte[] nativeGetPositionSource();
    private static native byte[] nativeGetSatelliteCount();
    private static native byte[] nativeGetTransmitterCount();
    public static String getFloor() {
        byte[] bytes = nativeGetFloor();
        String result = null;
        // A null array maps to null rather than to an empty string, and every getter in this class
        // follows the same rule.
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public static String getFloorLevelId() {
        byte[] bytes = nativeGetFloorLevelId();
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public static String getPositionSource() {
        byte[] bytes = nativeGetPositionSource();
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public static String getSatelliteCount() {
        byte[] bytes = nativeGetSatelliteCount();
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public static String getTransmitterCount() {
        byte[] bytes = nativeGetTransmitterCount();
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    static {
        // This block sits at the end of the class but still runs at class initialization, before
        // any static getter executes, so the environment is set up before the first native call.
        ArcGISEnvironment.initialize();
    }
}
