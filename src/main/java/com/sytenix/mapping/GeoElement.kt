package com.sytenix.mapping

import com.sytenix.geometry.Geometry

/**
 * A GeoElement is an item that has [Geometry] and [attributes].
 */
public interface GeoElement {

    /**
     * The geometry of this [GeoElement].
     */
    public val geometry: Geometry?

    /**
     * The [GeoElement]'s attributes. They are stored as name-value pairs in a key-value dictionary.
     */
    public val attributes: Map<String, Any?>
}
