/*
 * Converts UnitSystem to and from the JSON strings "english" and "metric", with Metric as the
 * fallback in both directions.
 */
package com.sytenix

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [UnitSystem] as portal JSON names it: "english" (imperial) or "metric".
 */
internal object UnitSystemSerializer : KSerializer<UnitSystem> {
    override val descriptor = PrimitiveSerialDescriptor("com.sytenix.UnitSystem", PrimitiveKind.STRING)

    /**
     * Any value other than Imperial is written as "metric".
     */
    override fun serialize(encoder: Encoder, value: UnitSystem) =
        encoder.encodeString(if (value == UnitSystem.Imperial) "english" else "metric")

    /**
     * Matching is exact, so "English" or "imperial" decodes to Metric, as does any other string
     * that is not "english".
     */
    override fun deserialize(decoder: Decoder): UnitSystem =
        if (decoder.decodeString() == "english") UnitSystem.Imperial else UnitSystem.Metric
}
