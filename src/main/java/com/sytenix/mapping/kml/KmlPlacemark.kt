package com.sytenix.mapping.kml

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLPlacemark
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement

/**
 * A Placemark is a KmlNode with geometry. A KmlPlacemark enables a user to insert
 * point, linestring, multigeometry and polygon
 * that an application can display in the LayerView of a model.
 */
public class KmlPlacemark
/**
 * Both public constructors pass true for addToCache, so a wrapper built by either one is
 * registered against its new core object.
 */
internal constructor(
    internal val coreKmlPlacemark: CoreKMLPlacemark,
    addToCache: Boolean,
) : KmlNode(coreKmlPlacemark), GeoElement {

    /**
     * Overloaded constructor for [KmlPlacemark] that takes no parameters and calls into the [CoreKMLPlacemark]
     * constructor.
     */
    public constructor() : this(CoreKMLPlacemark(), true)

    /**
     * Overloaded constructor for [KmlPlacemark] that takes in [geometry]
     * and calls into the [CoreKMLPlacemark] constructor.
     */
    public constructor(geometry: KmlGeometry) : this(CoreKMLPlacemark(geometry.coreKmlGeometry), true)

    init {
        // Registers this wrapper in Factory's cache, keyed by coreKmlPlacemark.
        if (addToCache) Factory.cache(coreKmlPlacemark, this)
    }

    override var geometry: Geometry?
        get() = Geometry.Factory.convertToPublic(coreKmlPlacemark.geometry)
        set(value) {
            coreKmlPlacemark.geometry = value?.coreGeometry
            // the cached sub geometries only exist once kmlGeometries has been read
            _kmlGeometries?.clearCache()
            _kmlGeometry = null
        }

    /**
     * Gets the [KmlGraphicType] of the Placemark.
     */
    public val graphicType: KmlGraphicType
        get() = KmlGraphicType.Factory.convertToPublic(coreKmlPlacemark.getGraphicType())

    // Null until kmlGeometries is first read. After that, the same converted list is returned and
    // the core is not asked again.
    private var _kmlGeometries: MutableListImpl<KmlGeometry>? = null
    /**
     * Gets all the multi sub geometries from the placemark.
     */
    public val kmlGeometries: List<KmlGeometry>
        get() = _kmlGeometries ?: coreKmlPlacemark.geometries.convertToPublic<KmlGeometry>()
            .also { _kmlGeometries = it }

    private var _kmlGeometry: KmlGeometry? = null
    /**
     * Gets the geometry of the placemark.
     */
    public var kmlGeometry: KmlGeometry?
        get() {
            // The core geometry is wrapped on first read. While the core returns null, every read
            // asks it again.
            if (_kmlGeometry == null) {
                _kmlGeometry = KmlGeometry.Factory.convertToPublic(coreKmlPlacemark.getKMLGeometry())
            }
            return _kmlGeometry
        }
        set(value) {
            // The cached wrapper and the core are updated together. Assigning null clears both.
            _kmlGeometry = value
            coreKmlPlacemark.setKMLGeometry(value?.coreKmlGeometry)
        }

    // Converted once on first read. Later reads return that same map.
    private var _attributes: MutableDictionaryImpl<String, Any>? = null
    /**
     * Dictionary of attributes in the object.
     */
    public override val attributes: Map<String, Any>
        get() = _attributes ?: coreKmlPlacemark.attributes.convertToPublic<String, Any>()
            .also { _attributes = it }

    /**
     * Factory object for creating and working with [KmlPlacemark].
     */
    public object Factory : WrapperCachingFactory<CoreKMLPlacemark, KmlPlacemark>(
        ::KmlPlacemark
    )
}
