/*
 * Presents a CoreDictionary as a mutable Kotlin map. The entries are read and converted to public
 * values (the values by the converter if one is given) on first access and cached; every write
 * goes to the cache and, converted, to the dictionary. clearCache drops the cache so that the next
 * access reads the dictionary again, for when the core may have changed it.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.toElementLambda
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreElement

/**
 * A [MutableMap] backed by a [CoreDictionary].
 */
internal class MutableDictionaryImpl<K, V>(
    internal val coreDictionary: CoreDictionary,
    private val converter: CoreElementConverter? = null
) : AbstractMutableMap<K, V>() {

    private val keyToElement: (Any?) -> CoreElement = coreDictionary.keyType.toElementLambda()
    private val valueToElement: (Any?) -> CoreElement = coreDictionary.valueType.toElementLambda()

    private var cache: MutableMap<K, V>? = null

    private val backingMap: MutableMap<K, V>
        get() = cache ?: readDictionary().also { cache = it }

    private fun readDictionary(): MutableMap<K, V> {
        val map = LinkedHashMap<K, V>()
        coreDictionary.keys.use { keys ->
            for (index in 0L until keys.size) {
                keys.at(index).use { key ->
                    map[key.convertToPublic()] = coreDictionary.at(key).use { value ->
                        if (converter != null) converter.convertValueToPublic(value) as V else value.convertToPublic<V>()
                    }
                }
            }
        }
        return map
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = EntrySet()

    override fun put(key: K, value: V): V? {
        val backing = backingMap
        keyToElement(key).use { coreKey ->
            valueToElement(value).use { coreValue -> coreDictionary.insert(coreKey, coreValue) }
        }
        return backing.put(key, value)
    }

    override fun remove(key: K): V? {
        val backing = backingMap
        if (!backing.containsKey(key)) {
            return null
        }
        keyToElement(key).use { coreDictionary.remove(it) }
        return backing.remove(key)
    }

    override fun clear() {
        backingMap.clear()
        coreDictionary.removeAll()
    }

    /**
     * Drops the cached entries; the next access reads the dictionary again.
     */
    fun clearCache() {
        cache = null
    }

    /**
     * The entries of the cache; removing one, also through its iterator, removes it from the
     * dictionary, and setting the value of one writes it to the dictionary.
     */
    private inner class EntrySet : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
        override val size: Int
            get() = backingMap.size

        override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
            put(element.key, element.value)
            return true
        }

        override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
            val iterator = backingMap.entries.toList().iterator()
            return object : MutableIterator<MutableMap.MutableEntry<K, V>> {
                private var last: MutableMap.MutableEntry<K, V>? = null

                override fun hasNext(): Boolean = iterator.hasNext()

                override fun next(): MutableMap.MutableEntry<K, V> {
                    val entry = iterator.next()
                    last = entry
                    return object : MutableMap.MutableEntry<K, V> {
                        override val key: K = entry.key
                        override val value: V
                            get() = backingMap.getValue(key)

                        override fun setValue(newValue: V): V = put(key, newValue) as V
                    }
                }

                override fun remove() {
                    val entry = checkNotNull(last) { "next() has not been called" }
                    this@MutableDictionaryImpl.remove(entry.key)
                    last = null
                }
            }
        }
    }
}

/**
 * Returns this dictionary as a mutable map of public values.
 */
internal fun <K, V> CoreDictionary.convertToPublic(converter: CoreElementConverter? = null): MutableDictionaryImpl<K, V> =
    MutableDictionaryImpl(this, converter)

/**
 * Returns the dictionary as a mutable map of public values, called with the dictionary as its argument.
 */
@JvmName("convertDictionaryToPublic")
internal fun <K, V> convertToPublic(coreDictionary: CoreDictionary, converter: CoreElementConverter? = null) =
    coreDictionary.convertToPublic<K, V>(converter)
