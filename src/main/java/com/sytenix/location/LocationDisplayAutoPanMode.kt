/*
 * Maps the core's auto-pan mode enum onto four public singletons. Each object carries its core
 * value for the way back, and Factory.convertToPublic picks the object by a when, throwing
 * IllegalArgumentException for any other core value. The constructor is not private, but because
 * the class is sealed, direct subclasses can still only be declared in this package and module.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationDisplayAutoPanMode

/**
 * How the map view follows the location display's position.
 */
public sealed class LocationDisplayAutoPanMode(internal val coreLocationDisplayAutoPanMode: CoreLocationDisplayAutoPanMode) {

    public object Off : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.OFF)

    public object Recenter : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.RECENTER)

    public object Navigation : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.NAVIGATION)

    public object CompassNavigation : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.COMPASSNAVIGATION)

    internal object Factory {
        fun convertToPublic(coreLocationDisplayAutoPanMode: CoreLocationDisplayAutoPanMode): LocationDisplayAutoPanMode =
            when (coreLocationDisplayAutoPanMode) {
                CoreLocationDisplayAutoPanMode.OFF -> Off
                CoreLocationDisplayAutoPanMode.RECENTER -> Recenter
                CoreLocationDisplayAutoPanMode.NAVIGATION -> Navigation
                CoreLocationDisplayAutoPanMode.COMPASSNAVIGATION -> CompassNavigation
                else -> throw IllegalArgumentException("Could not convert internal CoreLocationDisplayAutoPanMode enum value to public type.")
            }
    }
}
