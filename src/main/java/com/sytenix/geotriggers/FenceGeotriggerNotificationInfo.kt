package com.sytenix.geotriggers

import com.sytenix.geometry.Geometry
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreFenceGeotriggerNotificationInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement

/** Geotrigger notification information for a fence geotrigger notification. */
public class FenceGeotriggerNotificationInfo internal constructor(
    internal val coreFenceGeotriggerNotificationInfo: CoreFenceGeotriggerNotificationInfo
) : GeotriggerNotificationInfo(coreFenceGeotriggerNotificationInfo) {

    // backing fields for `fenceGeoElement` property
    private lateinit var _fenceGeoElement: GeoElement

    /** The fence GeoElement involved in the notification. */
    public val fenceGeoElement: GeoElement
        get() = if (::_fenceGeoElement.isInitialized) {
            // Converted on first read and reused afterwards. `!!` throws if the core returns no
            // element, and the cast throws ClassCastException if the converted value is not a
            // GeoElement.
            _fenceGeoElement
        } else {
            (coreFenceGeotriggerNotificationInfo.getFenceGeoElement().convertToPublic<Any?>()!! as GeoElement).also { geoElement -> _fenceGeoElement = geoElement }
        }

    // backing field for property `fenceGeometry`
    private lateinit var _fenceGeometry: Geometry

    /** Geometry containing a geofence shape at the time of the notification. */
    public val fenceGeometry: Geometry
        get() = if (::_fenceGeometry.isInitialized) {
            _fenceGeometry
        } else {
            // Same caching as fenceGeoElement. The geometry is converted once, and `!!` throws if
            // the core returns none.
            Geometry.Factory.convertToPublic(coreFenceGeotriggerNotificationInfo.getFenceGeometry())!!.also { _fenceGeometry = it }
        }

    /** The identifier of the fence. */
    public val fenceId: String
        get() = coreFenceGeotriggerNotificationInfo.getFenceId()

    /** The fence notification type that triggered this notification. */
    public val fenceNotificationType: FenceNotificationType
        get() = FenceNotificationType.Factory.convertToPublic(coreFenceGeotriggerNotificationInfo.getFenceNotificationType())


    internal object Factory : WrappingFactory<CoreFenceGeotriggerNotificationInfo, FenceGeotriggerNotificationInfo>(
        ::FenceGeotriggerNotificationInfo
    )
}
