package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipartBuilder

/** Abstract base class defining the behaviors of Polygon and Polyline builder classes. */
public sealed class MultipartBuilder<T : Multipart>(internal val coreMultipartBuilder: CoreMultipartBuilder) :
    GeometryBuilder<T>(coreMultipartBuilder) {

    /**
     * Holds the parts wrapper so repeated reads return one instance until the setter replaces it.
     */
    private lateinit var _parts: MutablePartCollection

    /**
     * Adds a two-dimensional point to the current part and returns the index of that vertex within the part.
     * @param x The x-coordinate.
     * @param y The y-coordinate.
     * @return Returns the index of this point to the part.
     */
    public fun addPoint(x: Double, y: Double): Int =
        coreMultipartBuilder.addPointXY(x,y).toInt()

    /**
     * Adds a three-dimensional point to the current part and returns the index of that vertex within the part.
     * @param x The x-coordinate.
     * @param y The y-coordinate.
     * @param z The z-coordinate.
     * @return Returns the index of this point to the part.
     */
    public fun addPoint(x: Double, y: Double, z: Double): Int =
        coreMultipartBuilder.addPointXYZ(x,y, z).toInt()

    /**
     * Adds a point to the current part and returns the index of that vertex within the part.
     * @param point The two or three dimension point.
     * @return Returns the index of this point to the part.
     */
    public fun addPoint(point: Point): Int {
        // The returned index counts within the current part only, not across the whole builder.
        return coreMultipartBuilder.addPoint(point.corePoint).toInt()
    }

    /**
     * Gets or sets the collection of parts in the object being built.
     */
    public var parts: MutablePartCollection
        get() = if (::_parts.isInitialized) _parts else MutablePartCollection.Factory.convertToPublic(
            coreMultipartBuilder.parts
        )!!.also {
            // Only the first read wraps the builder's core parts; later reads return this cached
            // instance.
            _parts = it
        }
        set(value) {
            // The cache and the core builder are both updated so the getter and the native state
            // keep referring to the same collection.
            _parts = value
            coreMultipartBuilder.parts = value.coreMutablePartCollection
        }

    internal object Factory : MultipartBuilderFactory()
}
