/*
 * Wraps a native KML SimpleField whose name, display name, type and array flag are read-only and
 * are read from the native object on every access. Equality and hashing both delegate to the
 * native field, so two wrappers around equal native fields compare equal and hash alike, which
 * makes them usable as map keys or set members. Instances come from the public constructor, which
 * builds a new native field, or from the Factory for existing ones.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLSimpleField
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A KmlSimpleField represents KML tag **SimpleField**. It is a child of KMLSchema.
 * KMLSimpleField is used to define KML SchemaData.
 */
public class KmlSimpleField
/**
 * Used by the Factory to wrap a native field that already exists.
 */
internal constructor(internal val coreKmlSimpleField: CoreKMLSimpleField) {

    /**
     * Creates a [KmlSimpleField].
     *
     * @param type The type of the field.
     * @param name The name of the field.
     * @param displayName The display name of the field.
     * @param isArray True if the field is an array type.
     */
    public constructor(type: KmlSimpleFieldType, name: String, displayName: String, isArray: Boolean)
        : this(CoreKMLSimpleField(type.coreKmlSimpleFieldType, name, displayName, isArray))

    /**
     * Checks if this field is equal to the [other] field by comparing the underlying core fields.
     *
     * @param other The other field to compare.
     *
     * @return `true` if this field is equal to the [other] field, `false` otherwise.
     */
    public override fun equals(other: Any?): Boolean {
        // Null and any object that is not a KmlSimpleField are never equal to this field.
        return if (other != null && other is KmlSimpleField) {
            // Compares the native fields, not the wrapper identity, which keeps equals consistent
            // with the hashCode computed from the native hash.
            coreKmlSimpleField.equals(other.coreKmlSimpleField)
        } else false
    }

    /**
     * The display name of the KMLSimpleField, identified by the "displayName" attribute in the KML tag **SimpleField**.
     */
    public val displayName: String
        get() = coreKmlSimpleField.displayName

    /**
     * The name of the KMLSimpleField, identified by the "name" attribute in the KML tag **SimpleField**.
     */
    public val name: String
        get() = coreKmlSimpleField.name

    /**
     * The data type of the KMLSimpleField, identified by the "type" attribute in the KML tag **SimpleField**.
     */
    public val type: KmlSimpleFieldType
        get() = KmlSimpleFieldType.Factory.convertToPublic(coreKmlSimpleField.type)

    /**
     * Gets the hash provided by the underlying core field.
     */
    public override fun hashCode(): Int = coreKmlSimpleField.hash().toInt()

    /**
     * Indicate whether the KMLSimpleField's type contains an array of the data type.
     */
    public val isArray: Boolean
        get() = coreKmlSimpleField.isArray

    // Wraps an existing CoreKMLSimpleField through the internal constructor.
    internal object Factory : WrappingFactory<CoreKMLSimpleField, KmlSimpleField>(::KmlSimpleField)
}
