/*
 * Maps core instance ids to weakly held wrappers, so repeated lookups of one core object return
 * the same wrapper while it stays reachable, and the callback builds a new one otherwise. Every
 * access locks the map, so the check, the creation and the insertion of each lookup happen as one
 * step.
 */
package com.sytenix.internal.wrapping

import com.sytenix.internal.jni.CoreInstanceId
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A cache for wrappers of core objects using Java WeakReferences allowing Java's garbage collection to clean up the
 * cache as objects are no longer referenced.
 */
internal class WeakRefWrapperCache<in C : CoreInstanceId, W>(
    callback: (c: C, purgeCaches: Boolean) -> W?
) {

    private val _createWrapperCallback = callback

    private val _cache = WeakHashMap<Long, WeakReference<W>>()

    /**
     * Add wrapper to cache.
     */
    fun addWrapper(wrapper: W, coreObject: C) {
        synchronized(_cache) {
            _cache[coreObject.instanceId] = WeakReference(wrapper)
        }
    }

    /**
     * Number of entries in cache.
     */
    val size: Int
        get() = synchronized(_cache) { _cache.size }

    /**
     * Returns the wrapper for a core object.  If it isn't currently in the cache it will be created and cached.
     */
    fun getWrapper(coreObject: C): W? {
        synchronized(_cache) {
            val instanceId = coreObject.instanceId
            val ref = _cache[instanceId]
            // A cleared reference counts as a miss; the callback always receives purgeCaches
            // false, and its result, even null, replaces the entry.
            return ref?.get() ?: _createWrapperCallback(coreObject, false).also {
                _cache[instanceId] = WeakReference<W>(it)
            }
        }
    }
}
