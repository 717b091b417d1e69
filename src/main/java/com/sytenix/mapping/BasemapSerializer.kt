/*
 * Converts a Basemap to and from JSON text: serialize writes toJson output, and deserialize parses
 * the decoded string, throwing when fromJsonOrNull returns null.
 */
package com.sytenix.mapping

import Z7.a_2
import b8.e_2
import app.codec.c_2
import app.codec.d_2
import app.util3.X6_2

public object BasemapSerializer : a_2<Basemap> {
    public override fun deserialize(decoder: c_2): Basemap =
        Basemap.fromJsonOrNull(decoder.x())!!

    public override fun serialize(encoder: d_2, value: Basemap) {
        encoder.E(value.toJson())
    }

    public override val descriptor: e_2
        get() = X6_2.a("Basemap", b8.c_2.j)
}
