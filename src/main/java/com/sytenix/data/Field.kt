/*
 * Wraps a core field and exposes its type, name, alias, length, domain and flags. The public
 * constructor builds a new core field from the given values, while the internal constructor and
 * Factory wrap an existing core field. Most properties read the core field directly; only the
 * domain wrapper is kept. The companion's create functions and its JSON parsing all produce
 * wrappers through Factory.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreField
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a field (attribute).
 */
public class Field internal constructor(internal val coreField: CoreField) {

    /**
     * Constructs a [Field] with the provided parameters.
     *
     * @param fieldType The field data type
     * @param name The field name
     * @param alias The field alias
     * @param length The field length, defaults to 0
     * @param domain The field domain, defaults to `null`
     * @param isEditable A boolean indicating whether the field is editable, defaults to `true`
     * @param isNullable A boolean indicating whether the field is nullable, defaults to `true`
     */
    public constructor(
        fieldType: FieldType,
        name: String,
        alias: String,
        length: Int = 0,
        domain: Domain? = null,
        isEditable: Boolean = true,
        isNullable: Boolean = true
    ) : this(
        CoreField(
            fieldType.coreFieldType,
            name,
            alias,
            length,
            domain?.coreDomain,
            isEditable,
            isNullable
        )
    ) {
        // Keeps the caller's own Domain object, so domain returns that instance rather than a new
        // wrapper of the core domain.
        this._domain = domain
    }

    /**
     * Gets the field alias.
     */
    public val alias: String
        get() = coreField.alias

    private var _domain: Domain? = null

    /**
     * Gets the field domain.
     */
    public val domain: Domain?
        get() {
            // Uses the stored domain if set; otherwise it wraps the core domain and stores the
            // result. If that result is null, nothing is cached and the next read asks the core
            // again.
            return _domain ?: run {
                Domain.Factory.convertToPublic(coreField.domain).also { _domain = it }
            }
        }

    /**
     * Gets whether the field is editable.
     */
    public val editable: Boolean
        get() = coreField.editable

    /**
     * Gets the [FieldType].
     */
    public val fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreField.fieldType)

    // Gets this field's length.
    public val length: Int get() = coreField.length

    /**
     * Gets the field name.
     */
    public val name: String
        get() = coreField.name

    /**
     * Gets whether the field is nullable.
     */
    public val nullable: Boolean
        get() = coreField.nullable

    /**
     * Gets the JSON for this field instance.
     */
    public fun toJson(): String = coreField.toJSON()

    internal object Factory : WrappingFactory<CoreField, Field>(::Field)

    /**
     * Each create function asserts with !! that Factory returned a wrapper, so a null result
     * throws NullPointerException instead of being returned.
     */
    public companion object {
        /**
         * Returns a new bigint field.
         */
        public fun createBigInt(name: String, alias: String): Field =
            Factory.convertToPublic(CoreField.createBigInt(name, alias))!!

        /**
         * Returns a new [FieldType.DateOnly] field.
         */
        public fun createDateOnly(name: String, alias: String): Field =
            Factory.convertToPublic(CoreField.createDateOnly(name, alias))!!

        /**
         * Returns a new [FieldType.TimeOnly] field.
         */
        public fun createTimeOnly(name: String, alias: String): Field =
            Factory.convertToPublic(CoreField.createTimeOnly(name, alias))!!

        /**
         * Returns a new [FieldType.TimestampOffset] field.
         */
        public fun createTimestampOffset(name: String, alias: String): Field =
            Factory.convertToPublic(CoreField.createTimestampOffset(name, alias))!!

        /**
         * Returns a new field from the provided JSON string.
         * Returns `null` if the JSON string is invalid.
         */
        public fun fromJsonOrNull(json: String): Field? =
            runCatching {
                // runCatching turns any exception thrown while parsing or wrapping into null, and
                // a null from Factory also passes through as null.
                Factory.convertToPublic(CoreField.fromJSON(json))
            }.getOrNull()
    }
}

/**
 * The internal [CoreElement] for this [Field].
 */
internal val Field.coreElementForField: CoreElement
    get() = CoreElement.fromField(coreField)
