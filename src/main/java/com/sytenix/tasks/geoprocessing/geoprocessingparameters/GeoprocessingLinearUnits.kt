/*
 * Defines each supported linear unit as a singleton object that carries its matching core enum
 * value. A public unit converts to core by reading coreGeoprocessingLinearUnits, and converts back
 * through Factory.convertToPublic. The two directions must stay in step: a singleton added here
 * needs a matching branch in the when below, or reading that value back from the core throws.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingLinearUnits

/**
 * An enumeration of linear unit identifiers.
 */
public sealed class GeoprocessingLinearUnits(internal val coreGeoprocessingLinearUnits: CoreGeoprocessingLinearUnits) {
    /**
     * Centimeter.
     */
    public object Centimeter : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.CENTIMETER)

    /**
     * Decimeter.
     */
    public object Decimeter : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.DECIMETER)

    /**
     * Kilometer.
     */
    public object Kilometer : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.KILOMETER)

    /**
     * Meter.
     */
    public object Meter : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.METER)

    /**
     * Millimeter.
     */
    public object Millimeter : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.MILLIMETER)

    /**
     * Point.
     */
    public object Point : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.POINT)

    /**
     * Nautical mile.
     */
    public object UsNauticalMile : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USNAUTICALMILE)

    /**
     * US survey foot.
     */
    public object UsSurveyFoot : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYFOOT)

    /**
     * US survey inch.
     */
    public object UsSurveyInch : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYINCH)

    /**
     * US survey mile.
     */
    public object UsSurveyMile : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYMILE)

    /**
     * US survey yard.
     */
    public object UsSurveyYard : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYYARD)

    /**
     * Holds the reverse mapping from core values to the public units. It returns the existing
     * singletons instead of creating new wrapper instances.
     */
    public object Factory {
        public fun convertToPublic(coreGeoprocessingLinearUnits: CoreGeoprocessingLinearUnits): GeoprocessingLinearUnits {
            // Each listed core value maps to exactly one singleton, so converting Meter to core
            // and back yields the same Meter object and identity comparison holds.
            return when (coreGeoprocessingLinearUnits) {
                CoreGeoprocessingLinearUnits.CENTIMETER -> Centimeter
                CoreGeoprocessingLinearUnits.DECIMETER -> Decimeter
                CoreGeoprocessingLinearUnits.KILOMETER -> Kilometer
                CoreGeoprocessingLinearUnits.METER -> Meter
                CoreGeoprocessingLinearUnits.MILLIMETER -> Millimeter
                CoreGeoprocessingLinearUnits.POINT -> Point
                CoreGeoprocessingLinearUnits.USNAUTICALMILE -> UsNauticalMile
                CoreGeoprocessingLinearUnits.USSURVEYFOOT -> UsSurveyFoot
                CoreGeoprocessingLinearUnits.USSURVEYINCH -> UsSurveyInch
                CoreGeoprocessingLinearUnits.USSURVEYMILE -> UsSurveyMile
                CoreGeoprocessingLinearUnits.USSURVEYYARD -> UsSurveyYard
                // UNKNOWN has no public counterpart and throws IllegalArgumentException. The else
                // branch also throws for any core value not listed. A caller such as the
                // GeoprocessingLinearUnit.unit getter therefore gets the exception rather than a
                // null unit.
                CoreGeoprocessingLinearUnits.UNKNOWN -> throw IllegalArgumentException(
                    "Could not convert internal GeoprocessingLinearUnits value to public type."
                )
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreGeoprocessingLinearUnits enum value to public type."
                )
            }
        }
    }
}
