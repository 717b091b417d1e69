package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipoint
import com.sytenix.internal.jni.CoreMultipointBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Builds a [Multipoint].
 */

public class MultipointBuilder internal constructor(internal val coreMultipointBuilder: CoreMultipointBuilder) :
    GeometryBuilder<Multipoint>(coreMultipointBuilder) {

    /**
     * Creates a builder from an existing [multipoint], then applies [block] to it.
     */
    public constructor(multipoint: Multipoint?, block: MultipointBuilder.() -> Unit = {}) :
        this(CoreMultipointBuilder(multipoint?.coreMultipoint)) {
        // The block runs after the core builder exists, so it sees the contents copied from the
        // given multipoint, or an empty builder when the multipoint is null.
        block()
    }

    /**
     * Creates an empty builder with the given [spatialReference], then applies [block] to it.
     */
    public constructor(spatialReference: SpatialReference? = null, block: MultipointBuilder.() -> Unit = {}) :
        this(CoreMultipointBuilder(spatialReference?.coreSpatialReference)) {
        block()
    }

    /**
     * Creates a builder containing [points], then applies [block] to it.
     *
     * Without a [spatialReference], the spatial reference of the first point is used, if any.
     */
    public constructor(
        points: Iterable<Point>,
        spatialReference: SpatialReference? = null,
        block: MultipointBuilder.() -> Unit = {}
    ) : this(
        CoreMultipointBuilder(
            spatialReference?.coreSpatialReference
                ?: points.firstOrNull()?.spatialReference?.coreSpatialReference
        )
    ) {
        // Points are added before the block runs, so the block sees them and can change them. This
        // read of points also fills the cached wrapper.
        this.points.addAll(points)
        block()
    }

    /**
     * The result of the core builder is cast to CoreMultipoint. The !! throws if the conversion
     * yields null.
     */
    override fun toGeometry(): Multipoint =
        Multipoint.Factory.convertToPublic(coreMultipointBuilder.toGeometry() as CoreMultipoint)!!

    /**
     * Caches the wrapper so that repeated reads of points return the same object.
     */
    private var _points: MutablePointCollection? = null

    /**
     * Gets the point collection.
     */
    public var points: MutablePointCollection
        get() = _points ?: MutablePointCollection.Factory.convertToPublic(
            coreMultipointBuilder.points
        )!!.also { _points = it }

        set(value) {
            _points = value
            // The given collection is cached first, so later reads of points return this same
            // object rather than a new wrapper of the builder's collection.
            coreMultipointBuilder.points = value.coreMutablePointCollection
        }

    /**
     * Makes the [MultipointBuilder] have the same multipoint definition as the specified [geometry].
     *
     * @param geometry the geometry to set on the MultipointBuilder
     */
    override fun replaceGeometry(geometry: Multipoint?) {
        coreMultipointBuilder.replaceGeometry(geometry?.coreMultipoint)
    }

    internal object Factory :
        WrappingFactory<CoreMultipointBuilder, MultipointBuilder>(::MultipointBuilder)
}
