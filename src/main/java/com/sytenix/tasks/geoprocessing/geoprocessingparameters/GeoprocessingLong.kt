package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingLong
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The public non-core implementation of [GeoprocessingParameter] for holding a long value.
 */
public class GeoprocessingLong internal constructor(
    /**
     * The internal [CoreGeoprocessingLong] implementation.
     */
    internal val coreGeoprocessingLong: CoreGeoprocessingLong
) : GeoprocessingParameter(coreGeoprocessingLong) {

    /**
     * Creates an instance of the GeoprocessingLong.
     */
    public constructor() : this(
        CoreGeoprocessingLong()
    )

    /**
     * Creates an instance of the GeoprocessingLong with the specified [value].
     */
    public constructor(value: Int) : this(
        CoreGeoprocessingLong(value)
    )

    /**
     * The long value.
     */
    public var value: Int
        get() = coreGeoprocessingLong.value
        set(value) {
            // The value is an Int, so only -2,147,483,648 to 2,147,483,647 can be set or read
            // here.
            coreGeoprocessingLong.value = value
        }

    /**
     * Wraps an existing core object through the internal constructor.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingLong, GeoprocessingLong>(
        ::GeoprocessingLong
    )
}
