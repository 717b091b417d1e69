package com.sytenix.internal.io

import java.time.Instant
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Finds the object of a sealed class hierarchy from its string encoding.
 */
public abstract class SealedClassStringDecoder<T : StringEncodable> {
    public abstract fun getDecoder(): Map<String, T>

    internal open fun decode(encoding: String): T =
        getDecoder()[encoding] ?: throw SerializationException("Unknown encoding: $encoding")
}

/**
 * A [SealedClassStringDecoder] whose hierarchy has a case for encodings it does not know.
 */
public abstract class SealedClassStringDecoderWithUnknownEncoding<T : StringEncodable> : SealedClassStringDecoder<T>() {
    public abstract fun unknownCase(unknownEncoding: String): T

    override fun decode(encoding: String): T = getDecoder()[encoding] ?: unknownCase(encoding)
}

/**
 * Serializes an object of a sealed class hierarchy as its string encoding.
 */
internal open class SealedClassStringSerializer<T : StringEncodable>(
    private val decoder: SealedClassStringDecoder<T>
) : KSerializer<T> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.sytenix.SealedClassString." + javaClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.encoding)

    override fun deserialize(decoder: Decoder): T = this.decoder.decode(decoder.decodeString())
}

/**
 * A serializer that needs a resource (e.g. the portal of the items it creates); decoding with it
 * holds [lock] while the resource is set (decodeFromStringWithLockingStringSerializer).
 */
public abstract class LockableStringSerializer<S : Any, R> : KSerializer<S> {
    internal val lock: Mutex = Mutex()
    public var resource: R? = null
}

/**
 * An [Instant] as the milliseconds since the epoch that portal JSON holds.
 */
internal object InstantMillisecondsSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.sytenix.InstantMilliseconds", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeLong(value.toEpochMilli())

    override fun deserialize(decoder: Decoder): Instant = Instant.ofEpochMilli(decoder.decodeLong())
}

/**
 * The text of a JSON element without the quotes around a string.
 */
internal fun String.getDroppingSurroundingText(): String = removeSurrounding("\"")
