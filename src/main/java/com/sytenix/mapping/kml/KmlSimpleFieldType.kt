/*
 * Mirrors the native SimpleField data type enumeration as a sealed class with one singleton object
 * for each type, and each object holds its native counterpart for passing values to the native
 * layer. The Factory maps native values back to these singletons, so a round trip returns the same
 * object and callers can compare with == or match every case with when. Adding a type needs both a
 * new object and a new branch in the Factory.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLSimpleFieldType

/**
 * An enum representing the data type of a [KmlSimpleField],
 * identified by the "type" attribute in the KML element SimpleField.
 */
public sealed class KmlSimpleFieldType(internal val coreKmlSimpleFieldType: CoreKMLSimpleFieldType) {

    /**
     * Boolean data type in KML.
     */
    public object Boolean : KmlSimpleFieldType(CoreKMLSimpleFieldType.BOOLEAN)

    /**
     * Date data type in KML.
     */
    public object Date : KmlSimpleFieldType(CoreKMLSimpleFieldType.DATE)

    /**
     * Date only data type in KML.
     */
    public object DateOnly : KmlSimpleFieldType(CoreKMLSimpleFieldType.DATEONLY)

    /**
     * Floating-point 32-bit number data type in KML.
     */
    public object Float32 : KmlSimpleFieldType(CoreKMLSimpleFieldType.FLOAT32)

    /**
     * Floating-point 64-bit number data type in KML.
     */
    public object Float64 : KmlSimpleFieldType(CoreKMLSimpleFieldType.FLOAT64)

    /**
     * Signed 16-bit integer data type in KML.
     */
    public object Int16 : KmlSimpleFieldType(CoreKMLSimpleFieldType.INT16)

    /**
     * Signed 32-bit integer data type in KML.
     */
    public object Int32 : KmlSimpleFieldType(CoreKMLSimpleFieldType.INT32)

    /**
     * Signed 64-bit integer data type in KML.
     */
    public object Int64 : KmlSimpleFieldType(CoreKMLSimpleFieldType.INT64)

    /**
     * Text string data type in KML.
     */
    public object String : KmlSimpleFieldType(CoreKMLSimpleFieldType.STRING)

    /**
     * Unsigned 16-bit integer data type in KML.
     */
    public object Uint16 : KmlSimpleFieldType(CoreKMLSimpleFieldType.UINT16)

    /**
     * Unsigned 32-bit integer data type in KML.
     */
    public object Uint32 : KmlSimpleFieldType(CoreKMLSimpleFieldType.UINT32)

    /**
     * Unsigned 64-bit integer data type in KML.
     */
    public object Uint64 : KmlSimpleFieldType(CoreKMLSimpleFieldType.UINT64)

    /**
     * Converts values coming from the native layer; the opposite direction uses each object's
     * coreKmlSimpleFieldType.
     */
    internal object Factory {
        /**
         * The mapping is one-to-one: for example, DATEONLY returns DateOnly, whose
         * coreKmlSimpleFieldType is DATEONLY again.
         */
        fun convertToPublic(coreKmlSimpleFieldType: CoreKMLSimpleFieldType): KmlSimpleFieldType {
            return when (coreKmlSimpleFieldType) {
                // Inside this class, Boolean and String refer to the nested objects rather than
                // the Kotlin types, so these branches return the singletons.
                CoreKMLSimpleFieldType.BOOLEAN -> Boolean
                CoreKMLSimpleFieldType.INT16 -> Int16
                CoreKMLSimpleFieldType.UINT16 -> Uint16
                CoreKMLSimpleFieldType.INT32 -> Int32
                CoreKMLSimpleFieldType.UINT32 -> Uint32
                CoreKMLSimpleFieldType.INT64 -> Int64
                CoreKMLSimpleFieldType.UINT64 -> Uint64
                CoreKMLSimpleFieldType.FLOAT32 -> Float32
                CoreKMLSimpleFieldType.FLOAT64 -> Float64
                CoreKMLSimpleFieldType.DATEONLY -> DateOnly
                CoreKMLSimpleFieldType.DATE -> Date
                CoreKMLSimpleFieldType.STRING -> String
                else -> {
                    // A native value with no branch here throws instead of falling back to a
                    // default type.
                    throw IllegalArgumentException("Could not convert internal CoreKMLSimpleFieldType enum value to public type.")
                }
            }
        }
    }
}
