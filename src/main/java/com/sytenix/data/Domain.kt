/*
 * Sealed base of the domain hierarchy, wrapping a core domain. Its properties read through to the
 * core object, and JSON output is handed to a delegate. fromJsonOrNull and Factory turn a core
 * domain into the matching subclass. equals and hashCode both depend only on the core object, so
 * wrappers that are equal also hash alike. The unknown and unsupported JSON maps are converted on
 * their first read and then kept.
 */
package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDomain
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * A domain specifies valid values for a field.
 * A field's domain specifies the valid range of values for the field and, optionally,
 *  the semantic meaning of the values. See [CodedValueDomain], [InheritedDomain] and [RangeDomain].
 */
public sealed class Domain(internal val coreDomain: CoreDomain) : JsonSerializable {

    /**
     * toJson forwards to this delegate, which is built over the same core domain.
     */
    private val delegate = JsonSerializableImpl(coreDomain)
    /**
     * The data type of the field this domain is applied on.
     */
    public val fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreDomain.fieldType)

    /**
     * The domain name.
     */
    public val name: String
        get() = coreDomain.name

    /**
     * DomainFactory reads the core objectType directly to choose a subclass, so it does not use
     * this property.
     */
    internal val objectType: DomainType
        get() = DomainType.Factory.convertToPublic(coreDomain.objectType)

    /** Stores unknown JSON from deserialization. */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>
    internal val unknownJson: Map<String, Any>
        get() {
            // Converted once on the first read; every later read returns the stored map.
            if (!this::_unknownJson.isInitialized) {
                _unknownJson = MutableDictionaryImpl(coreDomain.unknownJSON)
            }
            return _unknownJson
        }

    /** Stores JSON that was not supported. */
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>
    internal val unsupportedJson: Map<String, Any>
        get() {
            // Follows the same convert-once pattern as unknownJson.
            if (!this::_unsupportedJson.isInitialized) {
                _unsupportedJson = MutableDictionaryImpl(coreDomain.unsupportedJSON)
            }
            return _unsupportedJson
        }

    /**
     * Creates a [Domain] object from JSON.
     *
     * @param json string containing JSON defining the [Domain] object.
     * @return a [Domain] object or null if json is not supported or malformed.
     * @see [Domain.toJson]
     */
    public companion object {
        public fun fromJsonOrNull(json: String): Domain? {
            // Returns null in two cases: when parsing or conversion throws any Throwable, and when
            // DomainFactory yields null for a core type it does not map.
            return try {
                Factory.convertToPublic(CoreDomain.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
        }
    }

    internal object Factory : DomainFactory()

    public override fun toJson(): String = delegate.toJson()

    /**
     * Determines if this [Domain] is equal to another [Domain] instance.
     *
     * @param other the instance of [Domain] to check for equality with this one
     * @return true if the two instances are the same, or false otherwise
     */
    public override fun equals(other: Any?): Boolean {
        return if (other !is Domain) {
            false
        } else {
            // Equality is decided by the core objects alone, so two distinct wrapper instances
            // count as equal whenever their core domains compare equal.
            coreDomain == other.coreDomain
        }
    }

    /**
     * Returns a hash value for this [Domain] instance.
     *
     * @return the hash value of this [Domain] instance
     */
    public override fun hashCode(): Int {
        // Taken from the core object's hash, which keeps it consistent with equals, since equals
        // also compares the core objects.
        return coreDomain.hash().toInt()
    }
}
