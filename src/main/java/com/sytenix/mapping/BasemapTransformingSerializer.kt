/*
 * Basemap serializer whose deserialization turns the incoming JSON tree into a single string
 * primitive before BasemapSerializer reads it. Serialization is not overridden.
 */
package com.sytenix.mapping

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

public object BasemapTransformingSerializer : JsonTransformingSerializer<Basemap>(
    BasemapSerializer
) {
    // Hands the whole basemap JSON to the base serializer as a single string value
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // For example, {"a":1} reaches BasemapSerializer as the string "{\"a\":1}".
        return if (element is JsonPrimitive && element.isString) element else JsonPrimitive(element.toString())
    }
}
