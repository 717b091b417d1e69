package com.sytenix.geometry

import com.sytenix.internal.jni.CoreCoordinateFormatter

/**
 * A class containing functions to convert coordinates between formats.
 */
public object CoordinateFormatter {
    /**
     * Creates a [Point] from the given [coordinates] in GARS format.
     *
     * @param coordinates the string representation of the given GARS coordinates.
     * @param spatialReference the Spatial Reference that the geometry created will have, or `null`.
     * @param garsConversionMode the Conversion Mode used to determine how the coordinate
     * will be converted to a Point
     * @return a Point object representation of the given coordinate, or null if the conversion fails.
     */
    public fun fromGarsOrNull(
        coordinates: String,
        spatialReference: SpatialReference?,
        garsConversionMode: GarsConversionMode
    ): Point? {
        // A null spatialReference is passed on to the core call as null rather than being replaced
        // with a default.
        return try {
            // The converted geometry is cast to Point inside the try, so a result of any other
            // geometry type raises ClassCastException and ends up as null instead of escaping.
            Point.Factory.convertToPublic(CoreCoordinateFormatter.fromGARS(
                coordinates,
                spatialReference?.coreSpatialReference,
                garsConversionMode.coreGarsConversionMode
            )) as Point
        } catch (t: Throwable) {
            // Catching Throwable turns every failure into null, including Errors as well as
            // exceptions. A malformed string and an unsupported mode look the same to the caller.
            null
        }
    }

    /**
     * Creates a [Point] from a GeoRef string.
     *
     * @param coordinates string representation of the given GeoRef coordinates
     * @param spatialReference spatial reference the geometry created will have, or `null`.
     * @return geometry.Point if the [coordinates] is valid GeoRef string, null if otherwise
     */
    public fun fromGeoRefOrNull(
       coordinates: String,
        spatialReference: SpatialReference?
    ): Point? {
        // A null spatialReference is forwarded unchanged to the core call.
        return try {
            // The cast sits inside the try, so a non-Point result also yields null.
            Point.Factory.convertToPublic(CoreCoordinateFormatter.fromGeoRef(
                coordinates,
                spatialReference?.coreSpatialReference
            )) as Point
        } catch (t: Throwable) {
            // Every Throwable maps to null, so the caller cannot tell an invalid GeoRef string
            // from any other failure.
            null
        }
    }

    /**
     * Creates a [Point] based on the given [coordinates] in latitude-longitude format.
     *
     * @param coordinates the string representation of the given lat/lon coordinates
     * @param spatialReference the Spatial Reference that the geometry created will have, or `null`.
     * @return a Point object representation of the given coordinate, or null if the conversion fails.
     */
    public fun fromLatitudeLongitudeOrNull(
    coordinates: String,
        spatialReference: SpatialReference?
    ): Point? {
        return try {
            // As with the other parsers, a non-Point result fails the cast and returns null.
            Point.Factory.convertToPublic(CoreCoordinateFormatter.fromLatitudeLongitude(
                coordinates,
                spatialReference?.coreSpatialReference
            )) as Point
        } catch (t: Throwable) {
            // Any Throwable, not only a parse error, produces null here.
            null
        }
    }

    /**
     * Creates a [Point] based on the given [coordinates] using the given [mgrsConversionMode].
     *
     * @param coordinates a String representing a MGRS value from which a Point is to be created.
     * @param spatialReference the SpatialReference to be used to create the Point, or `null`.
     * @param mgrsConversionMode the MgrsConversionMode enumeration value to use when parsing the
     * MGRS coordinate string.
     * @return the Point based on the given arguments, or null if the conversion fails.
     */
    public fun fromMgrsOrNull(
        coordinates: String,
        spatialReference: SpatialReference?,
        mgrsConversionMode: MgrsConversionMode
    ): Point? {
        return try {
            // The mode is passed straight to the core parser; a failure caused by the mode is
            // indistinguishable from a bad string.
            Point.Factory.convertToPublic(CoreCoordinateFormatter.fromMGRS(
                coordinates,
                spatialReference?.coreSpatialReference,
                mgrsConversionMode.coreMgrsConversionMode
            )) as Point
        } catch (t: Throwable) {
            // All failures, including a failed cast, collapse to null.
            null
        }
    }

    /**
     * Creates a [Point] based on the given [coordinates] in USNG format.
     *
     * @param coordinates the string representation of the given USNG coordinates
     * @param spatialReference the spatial reference the geometry created will have, or `null`.
     * @return a geometry.Point object representation of the given coordinate, or null if the conversion fails
     */
    public fun fromUsngOrNull(
        coordinates: String,
        spatialReference: SpatialReference?
    ): Point? {
        return try {
            // A null spatialReference is forwarded as null; a non-Point result is caught and
            // returned as null.
            Point.Factory.convertToPublic(CoreCoordinateFormatter.fromUSNG(
                coordinates,
                spatialReference?.coreSpatialReference
            )) as Point
        } catch (t: Throwable) {
            // Any Throwable yields null, with no reason kept.
            null
        }
    }

    /**
     * Creates a [Point] based on the given [coordinates] in UTM format.
     *
     * @param coordinates  the string representation of the given UTM coordinates
     * @param spatialReference the Spatial Reference that the geometry created will have, or `null`.
     * @param utmConversionMode the Conversion Mode used to determine how the coordinate
     * will be converted to a Point
     * @return a Point object representation of the given coordinate, or null if the conversion fails
     */
    public fun fromUtmOrNull(
        coordinates: String,
        spatialReference: SpatialReference?,
        utmConversionMode: UtmConversionMode
    ): Point? {
        return try {
            // The mode and the nullable spatial reference go to the core parser unchanged.
            Point.Factory.convertToPublic(CoreCoordinateFormatter.fromUTM(
                coordinates,
                spatialReference?.coreSpatialReference,
                utmConversionMode.coreUtmConversionMode
            )) as Point
        } catch (t: Throwable) {
            // All failures, including a failed cast, collapse to null.
            null
        }
    }

    /**
     * Returns the GARS representation of the given [point].
     *
     * @param point the Point to be converted to GARS coordinates
     * @return the string representation of the given Point, or null if the conversion fails
     */
    public fun toGarsOrNull(point: Point): String? =
        try {
            // Unlike the parsers, no cast happens here. Any Throwable from the core call becomes
            // null rather than reaching the caller.
            CoreCoordinateFormatter.toGARS(point.corePoint)
        } catch (t: Throwable) { null }

    /**
     * Returns the GeoRef representation of the given [point] at the specified precision.
     *
     * @param point point to be converted
     * @param precision the number of digits to include in the string
     * @return String representing a GeoRef string, or null if the conversion fails
     */
    public fun toGeoRefOrNull(point: Point, precision: Int): String? =
        try {
            // precision is passed through unchecked, so an out-of-range value surfaces only as
            // null.
            CoreCoordinateFormatter.toGeoRef(point.corePoint, precision)
        } catch (t: Throwable) { null }

    /**
     * Returns the string representation of the given [point] with the
     * given [format] and [decimalPlaces] precision.
     *
     * @param point the Point to be converted to lon/lat coordinates
     * @param format the format in which to express the lon/lat coordinates.
     * @param decimalPlaces the number of digits to include to the right of the decimal point
     * @return the string representation of the given Point, or null if the conversion fails
     */
    public fun toLatitudeLongitudeOrNull(
        point: Point,
        format: LatitudeLongitudeFormat,
        decimalPlaces: Int
    ): String? =
        try {
            // decimalPlaces is not validated here; any core failure becomes null.
            CoreCoordinateFormatter.toLatitudeLongitude(
                point.corePoint,
                format.coreLatitudeLongitudeFormat,
                decimalPlaces
            )
        } catch (t: Throwable) { null }

    /**
     * Converts the [point] to a Military Grid Reference system (MGRS) String
     * representation using the given [mgrsConversionMode] and [precision].
     *
     * @param point Point to be converted to MGRS string
     * @param mgrsConversionMode Conversion Mode used to create the MGRS string
     * @param precision digits to be included after the easting and northing values
     * @param addSpaces whether to add spaces between the MGRS zones, grid squares,
     * easting, and northing values
     * @return String representing a MGRS string for the given Point object, or null if the conversion fails.
     */
    public fun toMgrsOrNull(
        point: Point,
        mgrsConversionMode: MgrsConversionMode,
        precision: Int,
        addSpaces: Boolean
    ): String? =
        try {
            // precision and addSpaces go to the core call as given; any failure becomes null.
            CoreCoordinateFormatter.toMGRS(
                point.corePoint,
                mgrsConversionMode.coreMgrsConversionMode,
                precision,
                addSpaces
            )
        } catch (t: Throwable) { null }

    /**
     * Returns the United States National Grid (USNG) representation of the given
     * [point] at the specified [precision].
     *
     * @param point the Point to be converted to USNG coordinates
     * @param precision the number of digits to include in the string.
     * @param addSpaces whether to insert spaces into the returned string
     * @return the string representation of the given Point, or null if the conversion fails
     */
    public fun toUsngOrNull(point: Point, precision: Int, addSpaces: Boolean): String? {
        // The block body behaves the same as the expression bodies of the other converters.
        return try {
            // precision is not range-checked here; a rejected value shows up as null.
            CoreCoordinateFormatter.toUSNG(
                point.corePoint,
                precision,
                addSpaces
            )
        } catch (t: Throwable) { null }
    }

    /**
     * Returns the Universal Transverse Mercator (UTM) representation of the given [point],
     * with the given [utmConversionMode].
     *
     * @param point the input to be converted to UTM coordinates
     * @param utmConversionMode the conversion mode to use
     * @param addSpaces if `true`, adds spaces between components of the returned string
     * @return the string representation of the given Point, or null if the conversion fails
     */
    public fun toUtmOrNull(
        point: Point,
        utmConversionMode: UtmConversionMode,
        addSpaces: Boolean
    ): String? =
        try {
            // Any Throwable from the core conversion becomes null.
            CoreCoordinateFormatter.toUTM(point.corePoint, utmConversionMode.coreUtmConversionMode, addSpaces)
        } catch (t: Throwable) { null }
}
