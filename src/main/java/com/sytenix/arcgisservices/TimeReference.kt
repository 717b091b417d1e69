package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTimeReference
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a time reference for raster data.
 */
public class TimeReference(internal val coreTimeReference: CoreTimeReference) {

    /**
     * Returns true if the time reference respects daylight savings time; false otherwise.
     */
    public val respectsDaylightSavings: Boolean
        get() = coreTimeReference.respectsDaylightSavings

    /**
     * The time zone of the time reference.
     */
    public val timeZone: String
        get() = coreTimeReference.timeZone

    /**
     * Wraps an existing CoreTimeReference. Both properties read the core object on every access.
     */
    internal object Factory : WrappingFactory<CoreTimeReference, TimeReference>(::TimeReference)
}
