package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAreaUnitId

/**
 * An enum of the available enum-defined area units.
 */
public sealed class AreaUnitId private constructor(
    internal val coreAreaUnitId: CoreAreaUnitId
) {
    /**
     * Area in acres
     */
    public object Acres : AreaUnitId(CoreAreaUnitId.ACRES)

    /**
     * Area in hectares
     */
    public object Hectares : AreaUnitId(CoreAreaUnitId.HECTARES)

    /**
     * Area in another unit
     */
    public object Other : AreaUnitId(CoreAreaUnitId.OTHER)

    /**
     * Area in square centimeters
     */
    public object SquareCentimeters : AreaUnitId(CoreAreaUnitId.SQUARECENTIMETERS)

    /**
     * Area in square decimeters
     */
    public object SquareDecimeters : AreaUnitId(CoreAreaUnitId.SQUAREDECIMETERS)

    /**
     * Area in square feet
     */
    public object SquareFeet : AreaUnitId(CoreAreaUnitId.SQUAREFEET)

    /**
     * Area in square kilometers
     */
    public object SquareKilometers : AreaUnitId(CoreAreaUnitId.SQUAREKILOMETERS)

    /**
     * Area in square meters
     */
    public object SquareMeters : AreaUnitId(CoreAreaUnitId.SQUAREMETERS)

    /**
     * Area in square miles
     */
    public object SquareMiles : AreaUnitId(CoreAreaUnitId.SQUAREMILES)

    /**
     * Area in square millimeters
     */
    public object SquareMillimeters : AreaUnitId(CoreAreaUnitId.SQUAREMILLIMETERS)

    /**
     * Area in square yards
     */
    public object SquareYards : AreaUnitId(CoreAreaUnitId.SQUAREYARDS)

    /**
     * Maps each core area id to its singleton object; the eleven values below are the only ones
     * that convert.
     */
    internal object Factory {
        /**
         * An unlisted core value throws IllegalArgumentException, so adding a CoreAreaUnitId
         * constant without a matching object and branch makes areaUnitId throw.
         */
        fun convertToPublic(coreAreaUnitId: CoreAreaUnitId): AreaUnitId {
            return when (coreAreaUnitId) {
                CoreAreaUnitId.ACRES -> Acres
                CoreAreaUnitId.HECTARES -> Hectares
                // OTHER has its own object, so units without a dedicated id still convert instead
                // of reaching the exception.
                CoreAreaUnitId.OTHER -> Other
                CoreAreaUnitId.SQUARECENTIMETERS -> SquareCentimeters
                CoreAreaUnitId.SQUAREDECIMETERS -> SquareDecimeters
                CoreAreaUnitId.SQUAREFEET -> SquareFeet
                CoreAreaUnitId.SQUAREKILOMETERS -> SquareKilometers
                CoreAreaUnitId.SQUAREMETERS -> SquareMeters
                CoreAreaUnitId.SQUAREMILES -> SquareMiles
                CoreAreaUnitId.SQUAREMILLIMETERS -> SquareMillimeters
                CoreAreaUnitId.SQUAREYARDS -> SquareYards
                else -> throw IllegalArgumentException("Could not convert internal CoreAreaUnitId enum value to public type.")
            }
        }
    }
}
