/*
 * Wraps a native floor manager so floor-aware data can be loaded and read as public types.
 * Loading, cancelling and retrying all go through one delegate built from the same core object,
 * and its state is exposed as a flow. The facilities, levels and sites lists are converted anew on
 * every read. Each of the three layers is converted once and then kept in a private field. The
 * constructor can also register this wrapper in the factory cache against its core object.
 */
package com.sytenix.mapping.floor

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFloorManager
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.Layer
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages loading and accessing floor-aware data resources.
 *
 * The floor manager is responsible for loading resources such as facilities, levels, and sites.
 * It provides access to facilities, levels, sites and their layers.
 */
public class FloorManager(
    internal val coreFloorManager: CoreFloorManager,
    addToCache: Boolean
) : Loadable {

    /**
     * Every Loadable member forwards here, so the load state belongs to the wrapped core floor
     * manager rather than to this wrapper.
     */
    private val delegate = LoadableImplWithCore(coreFloorManager)

    init {
        // The wrapper is registered only when the flag is true; with false, the factory cache is
        // left untouched.
        if (addToCache) Factory.cache(coreFloorManager, this)
    }

    /**
     * Caches the converted facility layer. A null conversion result is stored but still fails the
     * elvis check, so each read converts again until a layer is returned.
     */
    private var _facilityLayer : Layer? = null

    /**
     * Gets the facility layer. If the floor-aware data source does not contain
     * the facilities layer, the property value will be null.
     */
    public val facilityLayer: Layer?
        get() = _facilityLayer
            ?: Layer.Factory.convertToPublic(coreFloorManager.facilityLayer).also { _facilityLayer = it }

    /** The facilities that are contained in the floor-aware data source. */
    public val facilities: List<FloorFacility>
        get() = coreFloorManager.facilities.convertToPublic()

    /**
     * Caches the level layer with the same rule: a null result is converted again on the next
     * read.
     */
    private var _levelLayer: Layer? = null

    /**
     * Gets the level layer. If the floor-aware data source does not contain
     * the levels layer, the property value will be null.
     */
    public val levelLayer: Layer?
        get() = _levelLayer
            ?: Layer.Factory.convertToPublic(coreFloorManager.levelLayer).also { _levelLayer = it }

    /** The floor levels that are contained in the floor-aware data source. */
    public val levels: List<FloorLevel>
        get() = coreFloorManager.levels.convertToPublic()

    /**
     * Caches the site layer with the same rule: a null result is converted again on the next read.
     */
    private var _siteLayer: Layer? = null

    /**
     * Gets the site layer. If the floor-aware data source does not contain
     * the sites layer, the property value will be null.
     */
    public val siteLayer: Layer?
        get() = _siteLayer
            ?: Layer.Factory.convertToPublic(coreFloorManager.siteLayer).also { _siteLayer = it }

    /** The sites that are contained in the floor-aware data source. */
    public val sites: List<FloorSite>
        get() = coreFloorManager.sites.convertToPublic()

    /**
     * Read straight from the delegate, so it reflects every load, cancelLoad and retryLoad call
     * made on this manager.
     */
    override val loadStatus: StateFlow<LoadStatus>
        get() = delegate.loadStatus

    /**
     * Loads the facilities, levels, and sites. [loadStatus] changes to
     * [LoadStatus.Loaded] if successful or [LoadStatus.FailedToLoad] if an error occurs.
     */
    override suspend fun load(): Result<Unit> = delegate.load()

    /**
     * Forwards to the delegate, and the outcome shows up only through loadStatus.
     */
    override fun cancelLoad() {
        delegate.cancelLoad()
    }

    /**
     * Retry to load the FloorManager.
     */
    override suspend fun retryLoad(): Result<Unit> = delegate.retryLoad()

    /**
     * Builds wrappers through the primary constructor, so each one receives a core object and the
     * cache flag.
     */
    internal object Factory :
        WrapperCachingFactory<CoreFloorManager, FloorManager>(::FloorManager)
}
