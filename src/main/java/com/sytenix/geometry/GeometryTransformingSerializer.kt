package com.sytenix.geometry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * A serializer for object [Geometry]: a geometry is one JSON string value holding its JSON text.
 */
public object GeometrySerializer : KSerializer<Geometry> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Geometry", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Geometry =
        Geometry.fromJsonOrNull(decoder.decodeString())!!

    override fun serialize(encoder: Encoder, value: Geometry) {
        encoder.encodeString(value.toJson())
    }
}

/**
 * Geometry serializer whose deserialization turns the incoming JSON tree into a single string
 * primitive before [GeometrySerializer] reads it. Serialization is not overridden.
 */
public object GeometryTransformingSerializer : JsonTransformingSerializer<Geometry>(GeometrySerializer) {
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonPrimitive && element.isString) element else JsonPrimitive(element.toString())
}
