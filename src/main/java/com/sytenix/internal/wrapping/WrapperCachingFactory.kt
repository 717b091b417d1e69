/*
 * Converts core objects to wrappers through a weak cache, so one core object maps to one wrapper
 * while that wrapper is referenced, and null input gives null. cache lets a wrapper built
 * elsewhere register itself, so later conversions of its core object return that instance instead
 * of a new one.
 */
package com.sytenix.internal.wrapping

import com.sytenix.internal.jni.CoreInstanceId

/**
 * A factory that wraps core objects and caches the wrappers, so that the same core object is
 * always converted to the same wrapper while that wrapper is still referenced.
 *
 * Furthermore, it ensures instance-based object identity.
 */
public open class WrapperCachingFactory<E : CoreInstanceId, T>(creator: (obj: E, purgeCaches: Boolean) -> T) :
    ArcGISFactory<E, T>() {

    private val wrapperCache = WeakRefWrapperCache(creator)

    /**
     * Returns the cached wrapper for [coreObject], creating and caching a new one if there is none.
     */
    override fun convertToPublic(coreObject: E?): T? {
        return coreObject?.let { wrapperCache.getWrapper(it) }
    }

    /**
     * Stores [thisRef] as the wrapper of [coreObject], so that the same wrapper is returned
     * when [coreObject] is converted later.
     */
    internal fun cache(coreObject: E, thisRef: T) {
        wrapperCache.addWrapper(thisRef, coreObject)
    }
}
