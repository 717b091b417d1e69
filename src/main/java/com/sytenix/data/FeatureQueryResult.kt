/*
 * Wraps a core query result as an Iterable of features. The field list is converted on first use
 * and stored in _fields, while features are converted one at a time as the iterator advances.
 */
package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFeatureQueryResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The features that a query found, iterated once in result order.
 */
public class FeatureQueryResult internal constructor(internal val coreFeatureQueryResult: CoreFeatureQueryResult) :
    Iterable<Feature>, FeatureSet {

    /**
     * The fields of the features.
     */
    public val fields: List<Field>
        get() = _fields ?: coreFeatureQueryResult.fields.convertToPublic<Field>().also { _fields = it }

    /**
     * Stays null until fields is first read. After that, the converted list is returned without
     * calling the core result again.
     */
    private var _fields: List<Field>? = null

    /**
     * Each call builds a new adapter around a new core iterator, taken from
     * coreFeatureQueryResult.
     */
    override fun iterator(): Iterator<Feature> = object : Iterator<Feature> {
        private val coreIterator = coreFeatureQueryResult.iterator()

        override fun hasNext(): Boolean = coreIterator.hasNext()

        // The !! turns a null conversion into a NullPointerException, so every core element must
        // convert to a Feature.
        override fun next(): Feature = Feature.Factory.convertToPublic(coreIterator.next())!!
    }

    /**
     * Public, so it can be reached from outside this module.
     */
    public object Factory : WrappingFactory<CoreFeatureQueryResult, FeatureQueryResult>(::FeatureQueryResult)
}

/**
 * The internal [CoreElement] for this [FeatureQueryResult].
 */
internal val FeatureQueryResult.coreElementForFeatureQueryResult: CoreElement
    get() = CoreElement.fromFeatureQueryResult(coreFeatureQueryResult)
