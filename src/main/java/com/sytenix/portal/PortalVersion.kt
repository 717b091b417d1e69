/*
 * Holds a portal version as two integers ordered by major, then minor. It reads the version from
 * JSON given as either a string or a number, and writes it back as a string.
 */
package com.sytenix.portal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/**
 * The version of the portal's REST API, e.g. "2024.1" or 11.3.
 */
public data class PortalVersion(val major: Int, val minor: Int) : Comparable<PortalVersion> {
    /**
     * Compares numbers, not text, so 11.3 sorts before 2024.1 because 11 < 2024.
     */
    override fun compareTo(other: PortalVersion): Int = compareValuesBy(this, other, { it.major }, { it.minor })

    override fun toString(): String = "$major.$minor"
}

/**
 * Reads the version whether the portal sends it as a string or as a number.
 */
internal object PortalVersionTransformingSerializer : KSerializer<PortalVersion> {
    override val descriptor = PrimitiveSerialDescriptor("com.sytenix.portal.PortalVersion", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PortalVersion) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): PortalVersion {
        val text = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive?.content ?: decoder.decodeString()
        val parts = text.split(".")
        // The text "2024" gives 2024.0, and a non-numeric minor also gives 0. A non-numeric major
        // makes toInt throw NumberFormatException. Parts past the second are dropped.
        return PortalVersion(parts[0].toInt(), parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }
}
