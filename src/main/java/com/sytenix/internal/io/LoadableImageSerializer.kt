/*
 * Lets kotlinx.serialization write a LoadableImage as one string, its URI, and read it back by
 * building a new LoadableImage from that string.
 */
package com.sytenix.internal.io

import com.sytenix.portal.LoadableImage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [LoadableImage] as the URI it loads from.
 */
internal object LoadableImageSerializer : KSerializer<LoadableImage> {
    override val descriptor = PrimitiveSerialDescriptor("com.sytenix.LoadableImage", PrimitiveKind.STRING)

    /**
     * A null uri is written as an empty string, and decoding passes whatever string it reads to
     * the constructor unchanged.
     */
    override fun serialize(encoder: Encoder, value: LoadableImage) = encoder.encodeString(value.uri.orEmpty())

    override fun deserialize(decoder: Decoder): LoadableImage = LoadableImage(decoder.decodeString())
}
