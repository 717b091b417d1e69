/*
 * Presents a core raster cell as a GeoElement. Attributes and geometry are delegated to one
 * GeoElementImpl built over the same core cell. An internal extension gets a CoreElement for the
 * cell.
 */
package com.sytenix.mapping.layers

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRasterCell
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.GeoElementImpl

/**
 * A raster cell geo element.
 */
public class RasterCell internal constructor(internal val coreRasterCell: CoreRasterCell) :
    GeoElement {
    /**
     * Created once per wrapper, so all attribute and geometry reads share this one delegate.
     */
    private val geoElementImpl: GeoElementImpl =
        GeoElementImpl(coreRasterCell)

    /**
     * The attributes of this raster cell.
     */
    public override val attributes: Map<String, Any?>
        get() = geoElementImpl.attributes

    /**
     * The geometry of this raster cell, or null if it has none.
     */
    public override val geometry: Geometry?
        get() = geoElementImpl.geometry

    internal object Factory :
        WrappingFactory<CoreRasterCell, RasterCell>(::RasterCell)
}

/**
 * Calls CoreElement.fromRasterCell on every read; the result is not stored.
 */
internal val RasterCell.coreElementForRasterCell: CoreElement
    get() = CoreElement.fromRasterCell(coreRasterCell)
