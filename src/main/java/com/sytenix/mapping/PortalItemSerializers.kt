/*
 * Converts portal items to and from text with kotlinx.serialization. PortalItemStringSerializer
 * writes an item's JSON as a string. It reads that JSON back against the portal held in its
 * resource, which must be set before any read. PortalItemSerializer reuses it by delegation, and
 * PortalItemListSerializer wraps it for mutable lists.
 */
package com.sytenix.mapping

import com.sytenix.internal.io.LockableStringSerializer
import com.sytenix.internal.jni.CoreElement
import com.sytenix.portal.Portal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

/**
 * Reads a portal item from its JSON object, for the portal set as resource.
 */
internal object PortalItemStringSerializer : LockableStringSerializer<PortalItem, Portal>() {
    /**
     * A primitive string descriptor, so formats treat a whole portal item as one string value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.sytenix.mapping.PortalItemString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PortalItem) = encoder.encodeString(value.toJson())

    override fun deserialize(decoder: Decoder): PortalItem {
        // Under a JSON decoder the current element, object or otherwise, is read whole and its
        // text is taken; other decoders must supply a plain string.
        val json = (decoder as? JsonDecoder)?.decodeJsonElement()?.toString() ?: decoder.decodeString()
        // Without a portal nothing can be read, so the read fails with SerializationException.
        val portal = resource ?: throw SerializationException("No portal set to read portal items for")
        // Text the core cannot parse as a portal item fails, with that JSON in the message.
        return PortalItem.fromJsonOrNull(json, portal) ?: throw SerializationException("Not a portal item: $json")
    }
}

/**
 * A portal item within a serializable class: its JSON.
 */
internal object PortalItemSerializer : KSerializer<PortalItem> by PortalItemStringSerializer

/**
 * A list of portal items read with [PortalItemStringSerializer].
 */
internal object PortalItemListSerializer : KSerializer<MutableList<PortalItem>> {
    /**
     * Built once and reused; the descriptor and all element handling come from it.
     */
    private val listSerializer = ListSerializer(PortalItemStringSerializer)

    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: MutableList<PortalItem>) = listSerializer.serialize(encoder, value)

    /**
     * The decoded read-only list is copied into a new mutable list.
     */
    override fun deserialize(decoder: Decoder): MutableList<PortalItem> = listSerializer.deserialize(decoder).toMutableList()
}

public val PortalItem.coreElementForPortalItem: CoreElement
    get() = CoreElement.fromPortalItem(corePortalItem)
