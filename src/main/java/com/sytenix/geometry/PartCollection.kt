package com.sytenix.geometry

import com.sytenix.internal.jni.CoreImmutablePartCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an immutable collection of [Part] objects. [PartCollection]
 * contains references back to its originating [Geometry] object.
 */
public class PartCollection internal constructor(
        internal val coreImmutablePartCollection: CoreImmutablePartCollection
): AbstractList<Part>() {

    /**
     * Gets the [SpatialReference] associated with this collection.
     */
    private var _spatialReference: SpatialReference? = null
    /**
     * Cached after the first non-null read; a null result is fetched again next time.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(
            coreImmutablePartCollection.getSpatialReference()
        ).also { _spatialReference = it }
    /**
     * Gets size of the [PartCollection].
     */
    override val size: Int
        get() = coreImmutablePartCollection.getSize().toInt()

    /**
     * Whether the part collection is empty.
     */
    override fun isEmpty() = coreImmutablePartCollection.isEmpty

    /**
     * Gets the [Part] object at [index] inside the [PartCollection].
     */
    override fun get(index: Int): Part =
        Part.Factory.convertToPublic(coreImmutablePartCollection.getPart(index))!!

    /**
     * The index of [element]
     */
    override fun indexOf(element: Part): Int {
        // Matches on the wrapped core part instead of AbstractList's equals-based scan, so two
        // different Part wrappers of the same core part find the same index.
        return coreImmutablePartCollection.indexOf(element.coreImmutablePart).toInt()
    }

    /**
     * Builds this wrapper around a core part collection through the internal constructor.
     */
    public object Factory :
        WrappingFactory<CoreImmutablePartCollection, PartCollection>(::PartCollection)
}
