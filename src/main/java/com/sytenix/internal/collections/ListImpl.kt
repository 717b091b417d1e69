/*
 * Presents a CoreArray as a read-only Kotlin list. Each element is converted to its public value
 * (by the converter if one is given) on first read and cached; the array never changes, so the
 * cache never goes stale.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement

/**
 * A read-only [List] backed by a [CoreArray].
 */
internal class ListImpl<E>(
    internal val coreArray: CoreArray,
    private val converter: CoreElementConverter? = null
) : AbstractList<E>() {

    private val backingList: MutableList<Any?> = MutableList(coreArray.size.toInt()) { NotRead }

    override val size: Int
        get() = backingList.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        val cached = backingList[index]
        if (cached !== NotRead) {
            return cached as E
        }
        return coreArray.at(index.toLong()).use { element ->
            if (converter != null) converter.convertValueToPublic(element) as E else element.convertToPublic<E>()
        }.also { backingList[index] = it }
    }

    private object NotRead
}

/**
 * Returns this array as a read-only list of public values.
 */
internal fun <E> CoreArray.convertToPublic(converter: CoreElementConverter? = null): List<E> = ListImpl(this, converter)

/**
 * Returns the array as a read-only list of public values, called with the array as its argument.
 */
@JvmName("convertArrayToPublic")
internal fun <E> convertToPublic(coreArray: CoreArray, converter: CoreElementConverter? = null): List<E> =
    coreArray.convertToPublic(converter)

/**
 * Returns the array element of this element as a read-only list of public values.
 */
internal fun <E> CoreElement.toPublicList(converter: CoreElementConverter? = null): List<E> =
    valueAsArray.convertToPublic(converter)

/**
 * The [CoreElement] holding the array behind this list.
 */
internal val ListImpl<*>.coreElementForArray: CoreElement
    get() = CoreElement.fromArray(coreArray)
