package com.sytenix.realtime

import com.sytenix.arcgisservices.DrawingInfo
import com.sytenix.data.Field
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISStreamServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides the information about the stream service.
 *
 * It allows you to inspect the fields of features in the stream service
 * (such as the field names of a feature in the stream), the type of geometries, the object
 * ID field, the spatial reference and other pertinent information.
 *
 * @see ArcGISStreamService.info
 */
public class ArcGISStreamServiceInfo internal constructor(internal val coreArcGISStreamServiceInfo: CoreArcGISStreamServiceInfo) {

    /**
     * Defines the maximum age of a feature in the archive.
     */
    public val archiveMaximumFeatureAge: Double
        get() = coreArcGISStreamServiceInfo.getArchiveMaximumFeatureAge()

    /**
     * The URL of the archive feature service.
     */
    public val archiveServiceUrl: String?
        get() = coreArcGISStreamServiceInfo.getArchiveServiceURL()

    /**
     * The archive update interval of the stream service.
     */
    public val archiveUpdateInterval: Long
        get() = coreArcGISStreamServiceInfo.getArchiveUpdateInterval()

    /**
     * The current version of the stream service.
     */
    public val currentVersion: String
        get() = coreArcGISStreamServiceInfo.getCurrentVersion()

    /**
     * The description of the stream service.
     */
    public val description: String
        get() = coreArcGISStreamServiceInfo.getDescription()

    /**
     * Only drawingInfo and spatialReference are cached in this class. Every other property reads
     * from core on each access, so fields, for example, builds a new list every time.
     */
    private var _drawingInfo: DrawingInfo? = null

    /**
     * Defines how to display the features in the stream service.
     */
    public val drawingInfo: DrawingInfo
        get() {
            // The class has no setters, so a value cached on first read never needs to be kept in
            // sync with core.
            return (_drawingInfo
                ?: DrawingInfo.Factory.convertToPublic(
                    coreArcGISStreamServiceInfo.getDrawingInfo()
                ).also {
                    _drawingInfo = it
                }) as DrawingInfo
        }

    /**
     * Defines the end time field in the stream service [fields].
     */
    public val endTimeField: String
        get() = coreArcGISStreamServiceInfo.getEndTimeField()

    /**
     * Defines the fields schema of the features in the stream service.
     */
    public val fields: List<Field>
        get() = convertToPublic(
            coreArcGISStreamServiceInfo.getFields()
        )

    /**
     * Defines the name of the geometry field in the stream service [fields].
     */
    public val geometryField: String
        get() = coreArcGISStreamServiceInfo.getGeometryField()

    /**
     * The geometry type of the stream service.
     */
    public val geometryType: GeometryType
        get() = GeometryType.Factory.convertToPublic(
            coreArcGISStreamServiceInfo.getGeometryType()
        )

    /**
     * Defines the name of the global id field in the stream service [fields]
     */
    public val globalIdField: String
        get() = coreArcGISStreamServiceInfo.getGlobalIdField()

    /**
     * Defines the name of the object id field in the stream service [fields].
     */
    public val objectIdField: String
        get() = coreArcGISStreamServiceInfo.getObjectIdField()

    /**
     * The field name by which related features can be joined.
     */
    public val relatedFeaturesJoinField: String
        get() = coreArcGISStreamServiceInfo.getRelatedFeaturesJoinField()

    /**
     * The URL of the related features service.
     */
    public val relatedFeaturesUrl: String?
        get() = coreArcGISStreamServiceInfo.getRelatedFeaturesURL()

    /**
     * Stays null until the first read of spatialReference.
     */
    private var _spatialReference: SpatialReference? = null

    /**
     * Defines the spatial reference associated with the stream service.
     */
    public val spatialReference: SpatialReference
        get() {
            // The property is non-null, so the `!!` throws NullPointerException if core yields no
            // spatial reference. Nothing is cached in that case.
            return _spatialReference
                ?: SpatialReference.Factory.convertToPublic(
                    coreArcGISStreamServiceInfo.getSpatialReference()
                )!!.also {
                    // Later reads return this cached object without calling into core.
                    _spatialReference = it
                }
        }

    /**
     * Defines the start time field in the stream service [fields].
     */
    public val startTimeField: String
        get() = coreArcGISStreamServiceInfo.getStartTimeField()

    /**
     * The authorization token
     */
    internal val token: String
        get() = coreArcGISStreamServiceInfo.getToken()

    /**
     * The name of the track ID field in the stream service [fields].
     */
    public val trackIdField: String
        get() = coreArcGISStreamServiceInfo.getTrackIdField()

    /**
     * The base WebSocket URL for the stream service.
     *
     * @see [ArcGISStreamService.webSocketSubscribeUrl]
     */
    internal val webSocketUrl: String
        get() = coreArcGISStreamServiceInfo.getWebSocketURL()

    internal object Factory : WrappingFactory<CoreArcGISStreamServiceInfo, ArcGISStreamServiceInfo>(::ArcGISStreamServiceInfo)
}
