/*
 * Builds a device description string from android.os.Build once, when the class is first loaded.
 */
package app.protocol;

import android.os.Build;

import org.slf4j.LoggerFactory;

public abstract class DeviceInfo {
    /**
     * A string describing the device.
     * <p>
     * Format: <code>"android:" manufacturer "-" device "-" model</code>.
     */
    public final static String description;

    static {
        LoggerFactory.getLogger(DeviceInfo.class.getSimpleName());

        StringBuilder builder = new StringBuilder();
        builder.append("android:");

        builder.append(Build.MANUFACTURER)
                .append("-")
                .append(Build.DEVICE)
                .append("-")
                .append(Build.MODEL);

        // For example, manufacturer "acme", device "d1" and model "m2" give "android:acme-d1-m2".
        // A null field appears as the text "null".
        description = builder.toString();
    }
}
