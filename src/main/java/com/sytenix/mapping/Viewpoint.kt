package com.sytenix.mapping

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreViewpoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * What a geo view shows: a target geometry (a center point or an extent), a scale and a rotation.
 */
public class Viewpoint internal constructor(internal val coreViewpoint: CoreViewpoint) {

    /**
     * A viewpoint centered on [center] at [scale], rotated by [rotation] degrees.
     */
    public constructor(center: Point, scale: Double, rotation: Double = 0.0) :
            this(CoreViewpoint.createWithCenterScaleRotation(center.corePoint, scale, rotation))

    /**
     * A viewpoint that shows [boundingGeometry], rotated by [rotation] degrees.
     */
    public constructor(boundingGeometry: Geometry, rotation: Double = 0.0) :
            this(CoreViewpoint.createWithTargetExtentRotation(boundingGeometry.coreGeometry, rotation))

    /**
     * A viewpoint centered on ([latitude], [longitude]) in WGS84 at [scale].
     */
    public constructor(latitude: Double, longitude: Double, scale: Double) :
            this(CoreViewpoint.createWithLatLongScale(latitude, longitude, scale))

    /**
     * The rotation in degrees, counter-clockwise from north.
     */
    public val rotation: Double
        get() = coreViewpoint.rotation

    /**
     * The center point or the bounding geometry.
     */
    public val targetGeometry: Geometry
        get() = Geometry.Factory.convertToPublic(coreViewpoint.targetGeometry)!!

    /**
     * The scale; NaN for a viewpoint of a bounding geometry.
     */
    public val targetScale: Double
        get() = coreViewpoint.targetScale

    /**
     * The kind of this viewpoint.
     */
    public val viewpointType: ViewpointType
        get() = ViewpointType.Factory.convertToPublic(coreViewpoint.viewpointType)

    public object Factory : WrappingFactory<CoreViewpoint, Viewpoint>(::Viewpoint)
}
