package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMutablePartCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A collection of mutable parts.
 */

public class MutablePartCollection internal constructor(
    internal val coreMutablePartCollection: CoreMutablePartCollection
) : AbstractMutableList<MutablePart>() {

    /**
     * Wraps CoreMutablePartCollection instances as MutablePartCollections.
     */
    internal object Factory :
        WrappingFactory<CoreMutablePartCollection, MutablePartCollection>(::MutablePartCollection)

    /**
     * Creates an empty [MutablePartCollection] with a specified SpatialReference.
     *
     * @param spatialReference the [SpatialReference] of the [MutablePartCollection]
     */
    public constructor(spatialReference: SpatialReference? = null)
            : this(CoreMutablePartCollection(spatialReference?.coreSpatialReference)) {

        /**
         * Seeds the cache so spatialReference returns the instance passed in. When it is null, the
         * getter asks the core collection.
         */
        _spatialReference = spatialReference
    }

    /**
     * Creates a [MutablePartCollection] from a list of [MutablePart]s.
     *
     * @param parts the list of [MutablePart]s
     * @param spatialReference the [SpatialReference] of the [MutablePartCollection]
     */
    public constructor(parts: Iterable<MutablePart>, spatialReference: SpatialReference? = null)
            : this(spatialReference) {
        // Runs after the collection is created with its spatial reference. Each part goes through
        // add(size, part), so the parts are appended in iteration order.
        addAll(parts)
    }

    /**
     * Returns the index of the specified [MutablePart] in this collection.
     *
     * @param element the mutable part to search for
     * @return the index of the specified [MutablePart] in this collection
     */
    public override fun indexOf(element: MutablePart): Int =
        coreMutablePartCollection.indexOf(element.coreMutablePart).toInt()

    /**
     * Gets the number of parts in the collection.
     */
    public override val size: Int
        get() = coreMutablePartCollection.size.toInt()

    /**
     * Gets the collection's [SpatialReference].
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory
            .convertToPublic(coreMutablePartCollection.spatialReference)
            ?.also { _spatialReference = it }

    /**
     * Either seeded by the constructor or filled on the first non-null read of spatialReference.
     */
    private var _spatialReference: SpatialReference? = null

    /**
     * Checks if the collection is empty.
     *
     * @return true if the collection is empty; false otherwise
     */
    public override fun isEmpty(): Boolean = coreMutablePartCollection.isEmpty

    /**
     * Returns the mutable part at the specified index.
     *
     * @param index the index of the mutable part to return
     * @return the mutable part at the specified index
     */
    public override fun get(index: Int): MutablePart = MutablePart.Factory
        .convertToPublic(coreMutablePartCollection.getPart(index))!!

    /**
     * Adds the specified [MutablePart] at the specified index in this collection.
     *
     * @param element the [MutablePart] that specifies the part to be added to this collection
     * @param index the index in this collection at which the part will be added
     */
    public override fun add(index: Int, element: MutablePart): Unit =
        coreMutablePartCollection.insertPart(index, element.coreMutablePart)

    /**
     * Deletes the part at the specified index.
     *
     * @param index the index of the part to delete
     *
     * @return the deleted part at the specified index
     */
    public override fun removeAt(index: Int): MutablePart =
        get(index).also { coreMutablePartCollection.removePart(index) }

    /**
     * Replaces the element at the specified index of this mutable part collection with the specified
     * [MutablePart].
     *
     * @param index index of the element to replace
     * @param element the [MutablePart] to be stored at the specified 'index'.
     *
     * @return the mutable part previously at the specified index
     */
    public override fun set(index: Int, element: MutablePart): MutablePart =
        get(index).also { coreMutablePartCollection.setPart(index, element.coreMutablePart) }

    /**
     * All elements from this mutable part collection are removed.
     */
    public override fun clear(): Unit = coreMutablePartCollection.removeAll()
}
