package com.sytenix.realtime

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISStreamServiceFilter
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the information to filter the features returned from, or received by, the stream service.
 *
 * @see ArcGISStreamService.filter
 */
public class ArcGISStreamServiceFilter internal constructor(
    internal val coreArcGISStreamServiceFilter: CoreArcGISStreamServiceFilter
) {

    /**
     * Starts from a new core filter, with no geometry or spatial reference set here.
     */
    public constructor() : this(CoreArcGISStreamServiceFilter())

    /**
     * Holds the geometry last set or first read. When this is null, the getter asks core.
     */
    private var _geometry: Geometry? = null

    /**
     * A geometry to filter the features returned from the stream service.
     */
    public var geometry: Geometry?
        get() {
            // Core is read only while the cache is null, so a null geometry is fetched again on
            // each read.
            return (_geometry
                ?: Geometry.Factory.convertToPublic(
                    coreArcGISStreamServiceFilter.getGeometry()
                ).also {
                    _geometry = it
                }) as Geometry?
        }
        set(value) {
            // The cache is set first so the getter returns the caller's geometry. Null clears the
            // geometry in core as well.
            _geometry = value
            coreArcGISStreamServiceFilter.setGeometry(value?.coreGeometry)
        }

    private var _outFields: MutableListImpl<String>? = null

    /**
     * Specifies which columns of data to return.
     */
    public val outFields: MutableList<String>
        get() {
            // The core list is converted once, and every later read returns that same list object.
            if (_outFields == null) {
                val coreListImpl = coreArcGISStreamServiceFilter.getOutFields()
                _outFields = convertToPublic(coreListImpl)
            }
            return _outFields as MutableList<String>
        }

    private var _outSpatialReference: SpatialReference? = null

    /**
     * The spatial reference of the features returned from the stream service.
     */
    public var outSpatialReference: SpatialReference?
        get() {
            return (_outSpatialReference
                ?: SpatialReference.Factory.convertToPublic(
                    coreArcGISStreamServiceFilter.getOutSpatialReference()
                ).also {
                    _outSpatialReference = it
                }) as SpatialReference?
        }
        set(value) {
            // Keeps the cached value and the core value in step, including clearing both with
            // null.
            _outSpatialReference = value
            coreArcGISStreamServiceFilter.setOutSpatialReference(value?.coreSpatialReference)
        }

    /**
     * A where clause used for filtering features returned from the stream service.
     */
    public var whereClause: String
        get() = coreArcGISStreamServiceFilter.getWhereClause()
        set(value) {
            // The where clause is not cached, so every read goes to core and reflects this write
            // at once.
            coreArcGISStreamServiceFilter.setWhereClause(value)
        }

    internal object Factory : WrappingFactory<CoreArcGISStreamServiceFilter, ArcGISStreamServiceFilter>(::ArcGISStreamServiceFilter)
}
