package com.sytenix.mapping.symbology

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A serializer for object [Symbol].
 *
 * [SymbolSerializer] handles the deserialization of JSON strings into [Symbol] objects and
 * the serialization of [Symbol] objects into JSON strings.
 */
public object SymbolSerializer : KSerializer<Symbol> {
    /**
     * A primitive string descriptor makes a symbol encode as one JSON string value holding its
     * JSON text, not as a nested object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Symbol", PrimitiveKind.STRING)

    /**
     * fromJsonOrNull yields null for text it cannot parse, and the non-null assertion turns that
     * into a NullPointerException, so malformed input fails decoding instead of producing a null
     * symbol.
     */
    override fun deserialize(decoder: Decoder): Symbol =
        Symbol.fromJsonOrNull(decoder.decodeString())!!

    override fun serialize(encoder: Encoder, value: Symbol) {
        encoder.encodeString(value.toJson())
    }
}
