package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDeviceOrientation

/**
 * Each subclass is a singleton wrapping exactly one core enum value, so instances can be compared
 * by identity.
 */
public sealed class DeviceOrientation(
    internal val coreDeviceOrientation:CoreDeviceOrientation
) {
    /**
     * The device's portrait orientation.
     */
    public object Portrait:DeviceOrientation(CoreDeviceOrientation.PORTRAIT)

    /**
     * The device's landscape orientation when rotated 90 degrees to the left.
     */
    public object LandscapeLeft:DeviceOrientation(CoreDeviceOrientation.LANDSCAPELEFT)

    /**
     * The device's portrait orientation, upside down.
     */
    public object ReversePortrait:DeviceOrientation(CoreDeviceOrientation.REVERSEPORTRAIT)

    /**
     * The device's landscape orientation when rotated 90 degrees to the right.
     */
    public object LandscapeRight:DeviceOrientation(CoreDeviceOrientation.LANDSCAPERIGHT)

    internal object Factory{
        fun convertToPublic(coreDeviceOrientation: CoreDeviceOrientation): DeviceOrientation{
            // Maps each core value back to its singleton. Any core value not listed here throws
            // IllegalArgumentException instead of falling back to a default orientation.
            return when(coreDeviceOrientation){
                CoreDeviceOrientation.PORTRAIT -> Portrait
                CoreDeviceOrientation.LANDSCAPELEFT -> LandscapeLeft
                CoreDeviceOrientation.REVERSEPORTRAIT -> ReversePortrait
                CoreDeviceOrientation.LANDSCAPERIGHT -> LandscapeRight
                else -> throw IllegalArgumentException("Could not convert internal CoreDeviceOrientation enum value to public type.")
            }
        }
    }
}
