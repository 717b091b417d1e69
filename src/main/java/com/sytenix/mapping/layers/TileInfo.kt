/*
 * Wraps a core tiling scheme. The public constructor builds the scheme from public values, and the
 * Factory wraps an existing core object.
 */
package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreTileInfo
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The tiling scheme of a tiled layer.
 */
public class TileInfo internal constructor(internal val coreTileInfo: CoreTileInfo) {

    /**
     * Each argument goes down in its core form, with the levels of detail as a LEVELOFDETAIL core
     * array; height comes before width in both lists.
     */
    public constructor(
        dpi: Int,
        imageFormat: TileImageFormat,
        levelsOfDetail: List<LevelOfDetail>,
        origin: Point,
        spatialReference: SpatialReference,
        tileHeight: Int,
        tileWidth: Int
    ) : this(
        CoreTileInfo(
            dpi, imageFormat.coreTileImageFormat, levelsOfDetail.createCoreArray(CoreElementType.LEVELOFDETAIL),
            origin.corePoint, spatialReference.coreSpatialReference, tileHeight, tileWidth
        )
    )

    internal object Factory : WrappingFactory<CoreTileInfo, TileInfo>(::TileInfo)
}
