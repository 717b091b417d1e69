/*
 * Adapts a SealedClassStringSerializer so that any JSON element is reduced to a bare string before
 * the wrapped serializer decodes it.
 */
package com.sytenix.internal.io

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * A [JsonTransformingSerializer] that drops the text surrounding the encoded string before it is
 * deserialized into the implemented [StringEncodable].
 * @param serializer The serializer used for the transformed element
 */
internal open class StringTransformingSerializer<T : StringEncodable>(
        serializer: SealedClassStringSerializer<T>
) : JsonTransformingSerializer<T>(serializer) {

    /**
     * toString renders the element as JSON text, so a string primitive keeps its quotes; the
     * trimmed result is rewrapped as a string primitive for the delegate.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
            JsonPrimitive(element.toString().getDroppingSurroundingText())
}
