/*
 * Offers three public singletons, each holding one core latitude-longitude format constant; there
 * is no factory here, so nothing in this file converts a core format back.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLatitudeLongitudeFormat

/**
 * Formats of latitude-longitude strings for [CoordinateFormatter].
 */
public sealed class LatitudeLongitudeFormat(internal val coreLatitudeLongitudeFormat: CoreLatitudeLongitudeFormat) {

    public object DecimalDegrees : LatitudeLongitudeFormat(CoreLatitudeLongitudeFormat.DECIMALDEGREES)

    public object DegreesDecimalMinutes : LatitudeLongitudeFormat(CoreLatitudeLongitudeFormat.DEGREESDECIMALMINUTES)

    public object DegreesMinutesSeconds : LatitudeLongitudeFormat(CoreLatitudeLongitudeFormat.DEGREESMINUTESSECONDS)
}
