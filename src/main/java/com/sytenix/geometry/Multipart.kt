package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipart

/**
 * An abstract base class for geometries that are composed of one or more parts.
 * Subclasses include [Polygon] and [Polyline].
 */
public sealed class Multipart(internal val coreMultipart: CoreMultipart) : Geometry(coreMultipart) {

    /**
     * Holds the wrapper once made, so every read of parts returns the same PartCollection
     * instance.
     */
    private lateinit var _parts: PartCollection

    /**
     * Gets the collection of parts in the object.
     */
    public val parts: PartCollection
        get() = if (::_parts.isInitialized) _parts else PartCollection.Factory.convertToPublic(
            coreMultipart.parts
        )!!.also {
            // Only the first read creates the wrapper; later reads reuse it.
            _parts = it
        }

    internal object Factory : MultipartFactory()
}
