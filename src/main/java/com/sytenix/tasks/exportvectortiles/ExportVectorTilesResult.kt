/*
 * Wraps the internal result of an export job and exposes the item resource cache and the vector
 * tile cache as public wrappers, converting each one on first access. Factory is a plain wrapping
 * factory, and the constructor registers nothing in a cache.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreExportVectorTilesResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.vectortiles.VectorTileCache

/**
 * The result of the ExportVectorTilesJob.
 *
 * @property itemResourceCache The [ItemResourceCache] object available in the result.
 * @property vectorTileCache The vector tile cache resulting from the export vector tiles operation.
 */
public class ExportVectorTilesResult internal constructor(
    internal val coreExportVectorTilesResult: CoreExportVectorTilesResult) {

    internal object Factory : WrappingFactory<CoreExportVectorTilesResult, ExportVectorTilesResult>(
        { ExportVectorTilesResult(it) }
    )

    private var _itemResourceCache: ItemResourceCache? = null
    public val itemResourceCache: ItemResourceCache?
        get() {
            // Once a conversion returns non-null, its wrapper is kept. If the internal value
            // converts to null, the getter returns null and retries on the next read.
            if (_itemResourceCache == null) {
                _itemResourceCache =
                    ItemResourceCache.Factory.convertToPublic(
                        coreExportVectorTilesResult.itemResourceCache
                    )
            }
            return _itemResourceCache
        }

    private var _vectorTileCache: VectorTileCache? = null

    public val vectorTileCache: VectorTileCache?
        get() {
            if (_vectorTileCache == null) {
                _vectorTileCache = VectorTileCache.Factory.convertToPublic(
                    coreExportVectorTilesResult.vectorTileCache
                )
            }
            return _vectorTileCache
        }
}
