/*
 * Converts a Basemap to and from JSON text: serialize writes toJson output, and deserialize parses
 * the decoded string, throwing when fromJsonOrNull returns null.
 */
package com.sytenix.mapping

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object BasemapSerializer : KSerializer<Basemap> {
    public override fun deserialize(decoder: Decoder): Basemap =
        Basemap.fromJsonOrNull(decoder.decodeString())!!

    public override fun serialize(encoder: Encoder, value: Basemap) {
        encoder.encodeString(value.toJson())
    }

    public override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Basemap", PrimitiveKind.STRING)
}
