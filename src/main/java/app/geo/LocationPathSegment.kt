/*
 * Pairs an ordered run of locations with the status of that segment.
 */
package app.geo

data class LocationPathSegment(val geoLocations: List<GeoLocation>, val state: SegmentStatus)
