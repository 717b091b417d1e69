package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A KML style specifies the properties such as color, width and URI to apply to geometry, label elements and other
 * KML features.
 */
public class KmlStyle internal constructor(
    internal val coreKmlStyle: CoreKMLStyle
)  {
    /**
     * Wraps a newly created core style rather than an existing one.
     */
    public constructor() : this(CoreKMLStyle())

    /** Icon style specifies the properties of icon for point placemark and gx:Tour of feature. */
    public var iconStyle: KmlIconStyle?
        get() = _iconStyle ?: run {
            // The first read wraps the core icon style and caches the wrapper, so later reads
            // return the same instance. While the cache is null, each read wraps again.
            KmlIconStyle.Factory.convertToPublic(coreKmlStyle.iconStyle).apply { _iconStyle = this }
        }
        set(value) {
            // The cache and the core are updated together, so a read after a set returns the value
            // that was set. Setting null clears both.
            _iconStyle = value
            coreKmlStyle.iconStyle = value?.coreKmlIconStyle
        }
    private var _iconStyle: KmlIconStyle? = null

    /** Label style specifies the properties of label for point placemark and gx:Tour of feature. */
    public var labelStyle: KmlLabelStyle?
        get() = _labelStyle ?: run {
            // Same caching rule as iconStyle.
            KmlLabelStyle.Factory.convertToPublic(coreKmlStyle.labelStyle).apply { _labelStyle = this }
        }
        set(value) {
            _labelStyle = value
            coreKmlStyle.labelStyle = value?.coreKmlLabelStyle
        }
    private var _labelStyle: KmlLabelStyle? = null

    /**
     * Line style specifies the properties such as color and width of line in LineString, LinearRing,
     * gx:Track, gx:Tour and polygon.
     */
    public var lineStyle: KmlLineStyle?
        get() = _lineStyle ?: run {
            // Same caching rule as iconStyle.
            KmlLineStyle.Factory.convertToPublic(coreKmlStyle.lineStyle).apply { _lineStyle = this }
        }
        set(value) {
            _lineStyle = value
            coreKmlStyle.lineStyle = value?.coreKmlLineStyle
        }
    private var _lineStyle: KmlLineStyle? = null

    /** Polygon style specifies the properties of polygon */
    public var polygonStyle: KmlPolygonStyle?
        get() = _polygonStyle ?: run {
            // Same caching rule as iconStyle.
            KmlPolygonStyle.Factory.convertToPublic(coreKmlStyle.polygonStyle).apply { _polygonStyle = this }
        }
        set(value) {
            _polygonStyle = value
            coreKmlStyle.polygonStyle = value?.coreKmlPolygonStyle
        }
    private var _polygonStyle: KmlPolygonStyle? = null

    internal object Factory :
        WrappingFactory<CoreKMLStyle, KmlStyle>(
            creator = ::KmlStyle,
        )

}
