/*
 * Wraps a native floor site. Its id, name and facilities list are read from the core object on
 * every access, and only the converted geometry is kept. The constructor can register the wrapper
 * in the factory cache against its core object.
 */
package com.sytenix.mapping.floor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFloorSite
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A site representation in the context of a floor-aware application.
 */
public class FloorSite(
    internal val coreFloorSite: CoreFloorSite,
    addToCache: Boolean
) {

    init {
        if (addToCache) Factory.cache(coreFloorSite, this)
    }

    /** The floor-aware facilities associated with the site. */
    public val facilities: List<FloorFacility> get() = coreFloorSite.facilities.convertToPublic()

    /**
     * Holds the converted geometry once it is non-null. A null result is stored but converted
     * again on the next read.
     */
    private var _geometry: Geometry? = null
    /** The site geometry. */
    public val geometry: Geometry?
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreFloorSite.geometry).also { _geometry = it }
    /**
     * The site id.
     */
    public val id: String get() = coreFloorSite.siteId
    /**
     * The site name attribute.
     */
    public val name: String get() = coreFloorSite.name

    /**
     * The factory creates wrappers through the primary constructor, passing the core site and the
     * cache flag.
     */
    internal object Factory : WrapperCachingFactory<CoreFloorSite, FloorSite>(::FloorSite)
}
