/*
 * Wraps a core item resource cache opened from a path and reports its path and its local item.
 * Loading is routed through a delegate over the same core object. An internal extension turns the
 * cache into a core element.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreItemResourceCache
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.LocalItem
import kotlinx.coroutines.flow.StateFlow

/**
 * A cache for ArcGIS item resources, such as the style resources used when exporting
 * vector tiles with the `ExportVectorTilesTask`.
 */
public class ItemResourceCache : Loadable {
    /**
     * Returns the [LocalItem] associated with this cache.
     */
    public fun getItem(): LocalItem? = cachedItem ?: LocalItem.Factory.convertToPublic(coreItemResourceCache.item).also { cachedItem = it }
        /**
         * Set on the first getItem call that yields a non-null wrapper. A null result is stored as
         * null, so the core is queried again on the next call.
         */
        private var cachedItem: LocalItem? = null

    /**
     * Returns the path to the cache.
     */
    public fun getPath(): String? = coreItemResourceCache.path

    internal val coreItemResourceCache: CoreItemResourceCache

    /**
     * Creates a `ItemResourceCache` object.
     *
     * @param path path to the cache.
     */
    public constructor(path: String): this(CoreItemResourceCache(path))

    /**
     * Both construction paths end here, and the core object is assigned before the delegate is
     * built from it.
     */
    internal constructor(coreItemResourceCache: CoreItemResourceCache) {
        this.coreItemResourceCache = coreItemResourceCache
        loadableDelegate = LoadableImplWithCore(coreItemResourceCache)
    }

    private val loadableDelegate: LoadableImplWithCore

    /**
     * Cancels loading.
     */
    override fun cancelLoad() {
        loadableDelegate.cancelLoad()
    }


    override suspend fun load(): Result<Unit> = loadableDelegate.load()

    override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    override val loadStatus: StateFlow<LoadStatus> get() = loadableDelegate.loadStatus

    /**
     * Factory for creating and converting between the public and core types.
     *
     * @suppress
     */
    public object Factory: WrappingFactory<CoreItemResourceCache, ItemResourceCache>(::ItemResourceCache)
}
/**
 * Builds a new core element around the wrapped core cache on each call.
 */
internal fun ItemResourceCache.getCoreElementForItemResourceCache(): CoreElement {
    return CoreElement.fromItemResourceCache(coreItemResourceCache)
}
