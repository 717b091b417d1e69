/*
 * Presents a native immutable point collection as a read-only Kotlin List of Point. Size, element
 * access, search and emptiness checks go to the wrapped core object, and the spatial reference is
 * converted once and cached.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreImmutablePointCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A collection of points that belong to the same spatial reference.
 */
public class PointCollection internal constructor(
    internal val coreImmutablePointCollection: CoreImmutablePointCollection
) : AbstractList<Point>() {

    /**
     * The spatial reference that [this] collection of points is in.
     */
    private var _spatialReference: SpatialReference? = null
    /**
     * A null conversion result is not cached, so a later read converts again.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference
            ?: SpatialReference.Factory.convertToPublic(coreImmutablePointCollection.spatialReference)
                .also { _spatialReference = it }

    /**
     * The native count is narrowed from Long to Int for the List contract.
     */
    override val size: Int
        get() = coreImmutablePointCollection.size.toInt()

    override fun get(index: Int): Point {
        return Point.Factory.convertToPublic(coreImmutablePointCollection.getPoint(index.toLong()))!!
    }

    /**
     * The search passes the wrapped corePoint to the native collection.
     */
    override fun indexOf(element: Point): Int {
        return coreImmutablePointCollection.indexOf(element.corePoint).toInt()
    }

    override fun isEmpty(): Boolean {
        return coreImmutablePointCollection.getIsEmpty()
    }

    internal object Factory :
        WrappingFactory<CoreImmutablePointCollection, PointCollection>(::PointCollection)
}
