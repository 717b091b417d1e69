/*
 * Maps core instance ids to weakly held wrappers, so repeated lookups of one core object return
 * the same wrapper while it stays reachable, and the callback builds a new one otherwise. Every
 * access locks the map, so the check, the creation and the insertion of each lookup happen as one
 * step.
 */
package com.sytenix.internal.wrapping

import com.sytenix.internal.jni.CoreInstanceId
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A cache for wrappers of core objects using Java WeakReferences allowing Java's garbage collection to clean up the
 * cache as objects are no longer referenced.
 */
internal class WeakRefWrapperCache<in C : CoreInstanceId, W>(
    callback: (c: C, purgeCaches: Boolean) -> W?
) {

    private val _createWrapperCallback = callback

    private val _cache = HashMap<Long, WeakReference<W>>()

    /**
     * References whose wrapper was collected; their entries are removed on the next access.
     */
    private val _cleared = ReferenceQueue<W>()

    private class Entry<W>(wrapper: W?, val instanceId: Long, queue: ReferenceQueue<W>) : WeakReference<W>(wrapper, queue)

    private fun removeCleared() {
        while (true) {
            val entry = _cleared.poll() as Entry<*>? ?: return
            if (_cache[entry.instanceId] === entry) _cache.remove(entry.instanceId)
        }
    }

    /**
     * Add wrapper to cache.
     */
    fun addWrapper(wrapper: W, coreObject: C) {
        synchronized(_cache) {
            removeCleared()
            _cache[coreObject.instanceId] = Entry(wrapper, coreObject.instanceId, _cleared)
        }
    }

    /**
     * Number of entries in cache.
     */
    val size: Int
        get() = synchronized(_cache) { removeCleared(); _cache.size }

    /**
     * Returns the wrapper for a core object.  If it isn't currently in the cache it will be created and cached.
     */
    fun getWrapper(coreObject: C): W? {
        synchronized(_cache) {
            removeCleared()
            val instanceId = coreObject.instanceId
            val ref = _cache[instanceId]
            // A cleared reference counts as a miss; the callback always receives purgeCaches
            // false, and its result, even null, replaces the entry.
            return ref?.get() ?: _createWrapperCallback(coreObject, false).also {
                _cache[instanceId] = Entry<W>(it, instanceId, _cleared)
            }
        }
    }
}
