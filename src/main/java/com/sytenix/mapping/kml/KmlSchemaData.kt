/*
 * Wraps a native KML SchemaData object so callers can read its attribute map and its schema, and
 * can set one attribute at a time. The public constructor builds the native object from a
 * dictionary of string keys and variant values plus the given schema. Both getters convert the
 * native value on first read and cache the result for later reads.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.coreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreKMLSchemaData
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A ``KMLSchemaData`` represents KML SchemaData. It includes KML tag **SchemaData**
 * and is used with the KML **Schema**.
 */
public class KmlSchemaData internal constructor(
    internal val coreKmlSchemaData: CoreKMLSchemaData
) {

    /**
     * Creates a KmlSchemaData with attributes and schema.
     */
    public constructor(attributes: Map<String, Any>, schema: KmlSchema) : this(
        CoreKMLSchemaData(
            attributes.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT),
            schema.coreKmlSchema
        )
    ) {
        // Seeding the cache means schema returns the caller's own KmlSchema instance instead of
        // converting the native schema back.
        _schema = schema
    }

    /**
     * Stays null until attributes is first read, then holds the converted map so every later read
     * returns that same object.
     */
    private var _attributes: MutableDictionaryImpl<String, Any>? = null

    /**
     * The attributes of the KMLSchemaData.
     */
    public val attributes: MutableMap<String, Any>
        get() = _attributes ?: coreKmlSchemaData.attributes.convertToPublic<String, Any>().also {
            _attributes = it
        }

    private var _schema: KmlSchema? = null

    /**
     * The schema definition for this KMLSchemaData.
     */
    public val schema: KmlSchema
        get() = _schema ?: KmlSchema.Factory.convertToPublic(coreKmlSchemaData.schema)!!.also {
            // The getter asserts a non-null result, so it throws if the native object reports no
            // schema.
            _schema = it
        }

    /**
     * Update an attribute's value with the input.
     *
     * @param attributeName the target attribute name
     * @param attributeValue the new value
     */
    public fun setAttributeValue(attributeName: String, attributeValue: Any?) {
        // A null value is passed to the native object as null, not converted to a core element;
        // the write goes straight to the native object.
        coreKmlSchemaData.setAttributeValue(attributeName, attributeValue?.coreElement)
    }

    /**
     * Lets internal code wrap an existing CoreKMLSchemaData through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreKMLSchemaData, KmlSchemaData>(::KmlSchemaData)
}
