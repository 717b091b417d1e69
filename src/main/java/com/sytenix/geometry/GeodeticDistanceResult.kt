/*
 * Exposes a core geodetic distance result as read-only values: distance and the two azimuths are
 * read from the core object on every access, while each unit is converted to its public type on
 * first read and then cached.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodeticDistanceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result, with the correct units, of a geodetic distance calculation.
 */
public class GeodeticDistanceResult internal constructor(internal val coreGeodeticDistanceResult: CoreGeodeticDistanceResult) {

    public val azimuth1: Double
        get() = coreGeodeticDistanceResult.azimuth1

    public val azimuth2: Double
        get() = coreGeodeticDistanceResult.azimuth2

    /**
     * Filled by the first azimuthUnit read; the !! throws if conversion yields null.
     */
    private var _azimuthUnit: AngularUnit? = null
    public val azimuthUnit: AngularUnit
        get() = _azimuthUnit ?: coreGeodeticDistanceResult.azimuthUnit.let { AngularUnit.Factory.convertToPublic(it)!! }.also { _azimuthUnit = it }
    
    public val distance: Double
        get() = coreGeodeticDistanceResult.distance

    private var _distanceUnit: LinearUnit? = null
    public val distanceUnit: LinearUnit
        get() = _distanceUnit ?: coreGeodeticDistanceResult.distanceUnit.let { LinearUnit.Factory.convertToPublic(it)!! }.also { _distanceUnit = it }

    /**
     * Wraps core results through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreGeodeticDistanceResult, GeodeticDistanceResult>(::GeodeticDistanceResult)
}
