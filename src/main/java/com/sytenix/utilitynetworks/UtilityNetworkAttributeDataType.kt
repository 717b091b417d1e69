/*
 * Maps the four native attribute data types to singleton public objects, so callers can match a
 * sealed type and never handle the native enum. Each object keeps its native value, and Factory
 * converts only from native to public.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkAttributeDataType

/**
 * The data type of the utility network attribute.
 */
public sealed class UtilityNetworkAttributeDataType(
    internal val coreUtilityNetworkAttributeDataType: CoreUtilityNetworkAttributeDataType
) {
    /**
     * Integer, represents whole numbers.
     */
    public object Integer : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.INTEGER)

    /**
     * Float, represents single precision decimal numbers.
     */
    public object Float : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.FLOAT)

    /**
     * Double, represents double precision decimal numbers.
     */
    public object Double : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.DOUBLE)

    /**
     * Boolean, represents true or false values.
     */
    public object Boolean : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.BOOLEAN)

    /**
     * Holds no state; convertToPublic is a pure lookup with one branch per public object.
     */
    internal object Factory {
          /**
       * Converts `CoreUtilityNetworkAttributeDataType` to `UtilityNetworkAttributeDataType`
     */
          fun convertToPublic(coreUtilityNetworkAttributeDataType: CoreUtilityNetworkAttributeDataType): UtilityNetworkAttributeDataType {
           // Any native value other than these four reaches the else branch and throws
           // IllegalArgumentException rather than falling back to a default.
           return when (coreUtilityNetworkAttributeDataType) {
              // Targets are qualified because the nested Integer, Float, Double and Boolean
              // objects shadow the Kotlin built-in types of the same names inside this class.
              CoreUtilityNetworkAttributeDataType.INTEGER -> UtilityNetworkAttributeDataType.Integer
              CoreUtilityNetworkAttributeDataType.FLOAT -> UtilityNetworkAttributeDataType.Float
              CoreUtilityNetworkAttributeDataType.DOUBLE -> UtilityNetworkAttributeDataType.Double
              CoreUtilityNetworkAttributeDataType.BOOLEAN -> UtilityNetworkAttributeDataType.Boolean
              else -> throw IllegalArgumentException("Could not convert internal CoreUtilityNetworkAttributeDataType enum value to public type.")
          }
       }
  }
}
