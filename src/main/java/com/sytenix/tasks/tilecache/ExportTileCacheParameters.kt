/*
 * Wraps a native parameter object for a tile cache export and exposes its settings as properties.
 * Compression quality reads and writes straight through to the native object, while the area of
 * interest and the level list are converted to public types on first read and kept in private
 * fields. The no-argument constructor makes a fresh native object and registers the wrapper with
 * the factory, and clone copies the native object and gets its wrapper from that factory.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreExportTileCacheParameters
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Defines parameters used to specify the content to be included in the exported tile cache.
 *
 * @see ExportTileCacheTask
 */
public class ExportTileCacheParameters(
    internal val coreExportTileCacheParameters: CoreExportTileCacheParameters,
    addToCache: Boolean
) {
    /**
     * Filled on the first read of areaOfInterest and replaced by its setter; null means nothing is
     * cached yet or no area is set.
     */
    private var _areaOfInterest: Geometry? = null
    private var _levelIds: MutableListImpl<Int>? = null

    init {
        // Registers this wrapper so that the core object maps back to it
        if (addToCache) {
            Factory.cache(coreExportTileCacheParameters, this)
        }
    }

    /**
     * Creates an [ExportTileCacheParameters] object with default values.
     */
    public constructor() : this(CoreExportTileCacheParameters(), true)

    /**
     * Returns a copy of this [ExportTileCacheParameters] object.
     */
    public fun clone(): ExportTileCacheParameters =
        Factory.convertToPublic(coreExportTileCacheParameters.clone())!!

    /**
     * The area of interest, specified as any subclass of [Geometry], that is included in the
     * exported tile cache.
     */
    public var areaOfInterest: Geometry?
        get() = _areaOfInterest ?: Geometry.Factory.convertToPublic(coreExportTileCacheParameters.areaOfInterest).also {
            _areaOfInterest = it
        }
        set(value) {
            _areaOfInterest = value
            // The native object holds only the core geometry, so the field keeps the caller's
            // wrapper and later reads return that same instance.
            coreExportTileCacheParameters.areaOfInterest = value?.coreGeometry
        }

    /**
     * The compression quality of the exported tiles.
     */
    public var compressionQuality: Float
        get() = coreExportTileCacheParameters.compressionQuality
        set(value) {
            coreExportTileCacheParameters.compressionQuality = value
        }

    /**
     * The LODs to export.
     */
    public val levelIds: MutableList<Int>
        get() = _levelIds ?: coreExportTileCacheParameters.levelIds.convertToPublic<Int>().also {
            _levelIds = it
        }

    internal object Factory : WrapperCachingFactory<CoreExportTileCacheParameters, ExportTileCacheParameters>(
        ::ExportTileCacheParameters
    )
}
