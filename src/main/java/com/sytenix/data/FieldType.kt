/*
 * Gives each core field type a public singleton subclass and maps core values back to those
 * singletons. Each object keeps its CoreFieldType in coreFieldType, which is what gets passed to
 * the core. Factory.convertToPublic reverses that mapping for values the core returns. Because
 * every subclass is an object, one core value always yields the same instance, so callers can
 * compare with `==` or match in a `when`.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFieldType

/**
 * The data types of fields.
 */
public sealed class FieldType(internal val coreFieldType: CoreFieldType) {

    public object BigInteger : FieldType(CoreFieldType.BIGINT)

    public object Blob : FieldType(CoreFieldType.BLOB)

    public object Date : FieldType(CoreFieldType.DATE)

    public object DateOnly : FieldType(CoreFieldType.DATEONLY)

    public object Float32 : FieldType(CoreFieldType.FLOAT32)

    public object Float64 : FieldType(CoreFieldType.FLOAT64)

    public object Geometry : FieldType(CoreFieldType.GEOMETRY)

    public object GlobalId : FieldType(CoreFieldType.GLOBALID)

    public object Guid : FieldType(CoreFieldType.GUID)

    public object Int16 : FieldType(CoreFieldType.INT16)

    public object Int32 : FieldType(CoreFieldType.INT32)

    public object Oid : FieldType(CoreFieldType.OID)

    public object Raster : FieldType(CoreFieldType.RASTER)

    public object Text : FieldType(CoreFieldType.TEXT)

    public object TimeOnly : FieldType(CoreFieldType.TIMEONLY)

    public object TimestampOffset : FieldType(CoreFieldType.TIMESTAMPOFFSET)

    public object Xml : FieldType(CoreFieldType.XML)

    public object Unknown : FieldType(CoreFieldType.UNKNOWN)

    internal object Factory {
        /**
         * Picks the object whose coreFieldType equals the argument, so a round trip is lossless.
         * For example, CoreFieldType.INT32 gives Int32, whose coreFieldType is INT32 again.
         */
        fun convertToPublic(coreFieldType: CoreFieldType): FieldType =
            when (coreFieldType) {
                CoreFieldType.BIGINT -> BigInteger
                CoreFieldType.BLOB -> Blob
                CoreFieldType.DATE -> Date
                CoreFieldType.DATEONLY -> DateOnly
                CoreFieldType.FLOAT32 -> Float32
                CoreFieldType.FLOAT64 -> Float64
                CoreFieldType.GEOMETRY -> Geometry
                CoreFieldType.GLOBALID -> GlobalId
                CoreFieldType.GUID -> Guid
                CoreFieldType.INT16 -> Int16
                CoreFieldType.INT32 -> Int32
                CoreFieldType.OID -> Oid
                CoreFieldType.RASTER -> Raster
                CoreFieldType.TEXT -> Text
                CoreFieldType.TIMEONLY -> TimeOnly
                CoreFieldType.TIMESTAMPOFFSET -> TimestampOffset
                CoreFieldType.XML -> Xml
                // UNKNOWN maps to the Unknown object like any other listed value. A core value
                // missing from this list does not fall back to Unknown; it reaches the else branch
                // and throws IllegalArgumentException.
                CoreFieldType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreFieldType enum value to public type.")
            }
    }
}
