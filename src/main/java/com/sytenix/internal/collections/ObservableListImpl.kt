/*
 * Takes a one-time snapshot of a CoreArrayObservable: the init block reads each element by index,
 * converts it to its public value and releases the raw element. Later changes to the observable
 * are not reflected in the list.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArrayObservable

/**
 * A read-only implementation of [List] holding the public values of the elements of a
 * [CoreArrayObservable], read when the list is created.
 *
 * @param E the public value type of the list's elements.
 */
internal class ObservableListImpl<E>(
    /**
     * The [CoreArrayObservable] backing this instance
     */
    val coreArrayObservable: CoreArrayObservable,
) : AbstractList<E>() {

    private val backingList: List<E>

    init {
        // The size is read once, and the list is presized to it.
        val capacity = coreArrayObservable.size.toInt()
        val list = ArrayList<E>(capacity)
        (0 until capacity).forEach { index ->
            val rawValue = coreArrayObservable.at(index.toLong())
            list.add(rawValue.use { it.convertToPublic<E>() })
        }
        backingList = list
    }

    override fun get(index: Int): E = backingList[index]

    override val size: Int
        get() = backingList.size
}
