/*
 * Presents a CoreVector as a mutable Kotlin list and caches each element's public value in a
 * parallel list of nullable slots. Every write updates the cache first. It then converts the value
 * with toInternalLambda and pushes it to the vector inside withEventSuppression, so the vector's
 * add and remove callbacks skip that change; outside that wrapper, those callbacks copy changes
 * made elsewhere into the cache. Reads return the cached slot, or convert the core element on
 * first access and store it. Size always comes from the vector, so the cache and the vector must
 * stay the same length and aligned by index.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.toElementLambda
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementAddedCallbackListener
import com.sytenix.internal.jni.CoreElementRemovedCallbackListener
import com.sytenix.internal.jni.CoreVector

/**
 * A read-write implementation of [MutableList] backed by a [CoreVector]. Read operations
 * are implemented against a backing list which caches the public value of each element
 * as it is read.
 */
internal class MutableListImpl<E>(
    /**
     * The [CoreVector] currently backing this instance
     */
    internal val coreVector: CoreVector,
    /**
     * a lambda function used to convert public values to internal values before they are
     * pushed to the core list
     */
    private val toInternalLambda: (E) -> CoreElement = coreVector.valueType.toElementLambda()
) : AbstractMutableList<E>() {

    /**
     * An internal list used to cache read values. Entries that have not been read yet are null.
     */
    internal val backingList: MutableList<E?> = mutableListOfNull(size)

    /**
     * Keeps the [coreVector] callbacks from changing the [backingList] a second time for
     * mutations made through this list.
     */
    private val eventSuppressor = EventSuppressor()

    /**
     * Adds the public value of an element added to the [coreVector] to the [backingList], unless
     * the addition originated from this list.
     */
    private val elementAddedCallbackListener = CoreElementAddedCallbackListener { index, element ->
        element.use {
            // Writes made through this list have already updated backingList before the vector
            // fires, so without this check the entry would be inserted twice and the cache would
            // be one longer than the vector.
            if (!eventSuppressor.isSuppressingEvents) {
                backingList.add(index.toInt(), element.convertToPublic())
            }
        }
    }

    /**
     * Disposes an element removed from the [coreVector] and removes its entry from the
     * [backingList], unless the removal originated from this list.
     */
    private val elementRemovedCallbackListener = CoreElementRemovedCallbackListener { index, element ->
        element.dispose()
        // The removed element is disposed in every case; only the cache update is skipped for
        // removals this list made itself.
        if (!eventSuppressor.isSuppressingEvents) {
            backingList.removeAt(index.toInt())
        }
    }

    /**
     * The callbacks are registered after backingList is sized to the vector, so later changes to
     * the vector from elsewhere keep the cache aligned by index.
     */
    init {
        coreVector.setElementAddedCallback(elementAddedCallbackListener)
        coreVector.setElementRemovedCallback(elementRemovedCallbackListener)
    }

    /**
     * Suppresses events from being converted to values and added to the list if they are generated
     * by a mutation originated from this object
     */
    class EventSuppressor {

        /**
         * Whether event suppression is currently engaged for this list.
         */
        var isSuppressingEvents: Boolean = false
            private set

        /**
         * Run some piece of work for this list as if events are suppressed. That is, any events that are created between the start and end of
         * the execution of [action] will not be added to the list when they are created. This list's events are suppressed when the work begins and
         * the suppression is removed when the work completes.
         */
        fun withEventSuppression(action: () -> Unit) {
            // The flag covers only what runs synchronously inside action, which is why every
            // vector mutation in this class is wrapped here.
            isSuppressingEvents = true
            try {
                action()
            } finally {
                // The finally block clears the flag even if the core call throws; otherwise later
                // outside changes would never reach the cache.
                isSuppressingEvents = false
            }
        }
    }

    override fun add(element: E): Boolean {
        val result = backingList.add(element)
        // The converted core element is released by use once the vector has taken it.
        toInternalLambda(element).use { convertedToInternal ->
            eventSuppressor.withEventSuppression {
                coreVector.add(convertedToInternal)
            }
        }
        return result
    }

    override fun add(index: Int, element: E) {
        backingList.add(index, element)
        toInternalLambda(element).use { convertedToInternal ->
            eventSuppressor.withEventSuppression {
                // Size still reads the vector, which has not grown yet, so an index equal to size
                // means append; with 3 elements, add(3, x) calls add and add(1, x) calls insert at
                // 1.
                if (index == this.size) {
                    coreVector.add(convertedToInternal)
                } else {
                    coreVector.insert(index.toLong(), convertedToInternal)
                }
            }
        }
    }

    override fun clear() {
        backingList.clear()
        eventSuppressor.withEventSuppression {
            coreVector.removeAll()
        }
    }

    /**
     * Every slot is nulled but the length is kept, so the next get of each index re-reads and
     * re-converts the element from the vector.
     */
    internal fun clearCache() {
        for (index in 0 until backingList.size) {
            backingList[index] = null
        }
    }

    override fun get(index: Int): E {
        // A null slot means the element has not been read; it is converted, stored in the cache,
        // and the raw element is then released by use.
        return backingList[index] ?: coreVector.at(index.toLong()).use { rawValue ->
            val converted = rawValue.convertToPublic<E>()
            backingList[index] = converted
            converted
        }
    }

    override val size: Int
        get() = coreVector.size.toInt()

    override fun removeAt(index: Int): E {
        // If the cached value is present it is returned; otherwise the element is read and
        // converted before the removal, since afterwards it is gone from the vector.
        return backingList.removeAt(index)
            ?.also {
                eventSuppressor.withEventSuppression {
                    coreVector.remove(index.toLong())
                }
            } ?: coreVector.at(index.toLong()).use { rawElement ->
            rawElement.convertToPublic<E>().also {
                eventSuppressor.withEventSuppression {
                    coreVector.remove(index.toLong())
                }
            }
        }
    }

    override fun set(index: Int, element: E): E {
        // Going through get fills the cache if needed so the previous value can be returned.
        val removedElement = get(index)
        backingList[index] = element
        toInternalLambda(element).use { convertedToInternal ->
            eventSuppressor.withEventSuppression {
                // Replacement is a remove followed by an insert at the same index, both under one
                // suppression, so neither callback touches the cache.
                coreVector.remove(index.toLong())
                coreVector.insert(index.toLong(), convertedToInternal)
            }
        }
        return removedElement
    }
}

/**
 * Convert a [CoreVector] to a [MutableList]
 */
internal fun <E> CoreVector.convertToPublic() = MutableListImpl<E>(this)

/**
 * Convert a [CoreVector] to a [MutableList], called with the vector as its argument
 */
@JvmName("convertVectorToPublic")
internal fun <E> convertToPublic(coreVector: CoreVector) = coreVector.convertToPublic<E>()

/**
 * An alternate way of generating a null populated [MutableList] that has only nulled elements
 * for quick filling.
 */
internal fun <E> mutableListOfNull(size: Int = 0) =
    MutableList<E?>(size) { null }
