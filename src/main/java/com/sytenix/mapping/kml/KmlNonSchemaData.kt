/*
 * Wraps a native non-schema data element and forwards every read and edit of its fields and
 * attribute values straight to the native object. Typed fields pair a KmlSimpleField with a value
 * converted to a native element, while untyped fields are plain name/string pairs. Instances come
 * from the companion builders, or from Factory, which wraps an existing native object.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.coreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreKMLNonSchemaData
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the content of a Non-Schema element: a subSet of typed or untyped data.
 */
public class KmlNonSchemaData internal constructor(internal val coreKmlNonSchemaData: CoreKMLNonSchemaData) {

    /**
     * Adds the given type and value to the collection of fields.
     */
    public fun addField(field: KmlSimpleField, attributeValue: Any) {
        // The value is converted with getCoreElement before it reaches native code, and the
        // field's own native object carries the type.
        coreKmlNonSchemaData.addTypedField(field.coreKmlSimpleField, attributeValue.coreElement)
    }

    /**
     * Adds the given name and value to the collection of fields.
     */
    public fun addField(name: String, attributeValue: String) {
        // Both name and value go through as plain strings, with no type conversion.
        coreKmlNonSchemaData.addUntypedField(name, attributeValue)
    }

    /**
     * Caches the converted attributes map the first time attributes is read. Later reads return
     * that same instance without asking the native object again.
     */
    private var _attributes: MutableDictionaryImpl<String, Any>? = null

    /**
     * The attributes of the feature. Key-value pairs describing the property name and values.
     */
    public val attributes: Map<String, Any>
        get() = _attributes ?: coreKmlNonSchemaData.getAttributes().convertToPublic<String, Any>().also {
            _attributes = it
        }

    /**
     * Gets the field with the given name.
     */
    public fun getField(name: String): KmlSimpleField? {
        return KmlSimpleField.Factory.convertToPublic(coreKmlNonSchemaData.getField(name))
    }

    /**
     * A read-only collection of fields describing the fields of the untyped data.
     */
    public val fields: List<KmlSimpleField>
        get() = coreKmlNonSchemaData.getFields().convertToPublic()

    /**
     * Removes the field with the given name from the collection of fields.
     */
    public fun removeField(name: String) {
        coreKmlNonSchemaData.removeField(name)
    }

    /**
     * Set the value for the attribute name.
     * If the provided attribute is a string, it is still added as untyped data.
     *
     * @param attributeName The name of the attribute to be added
     * @param attributeValue The value for the attribute to be added. If the provided value is null, attribute will be removed. If the value is of incorrect element type, then an exception will be thrown.
     */
    public fun setAttributeValue(attributeName: String, attributeValue: Any?) {
        // A null value is passed to native code as null, which by the documented contract removes
        // the attribute. Any other value is converted with getCoreElement first.
        coreKmlNonSchemaData.setAttributeValue(attributeName, attributeValue?.coreElement)
    }

    /**
     * Both builders turn the Kotlin map into a native dictionary with explicit key and value
     * element types: KMLSIMPLEFIELD to VARIANT for typed data, STRING to STRING for untyped data.
     * They then wrap the result, and the !! turns a null wrapper into a NullPointerException.
     */
    public companion object {

        /**
         * Creates a new KmlNonSchemaData element defined by the given typed attributes.
         */
        public fun createWithTypedAttributes(typedAttributes: Map<KmlSimpleField, Any>): KmlNonSchemaData =
            Factory.convertToPublic(CoreKMLNonSchemaData.createWithTypedAttributes(createCoreDictionary(typedAttributes, CoreElementType.KMLSIMPLEFIELD, CoreElementType.VARIANT)))!!

        /**
         * Creates a new KmlNonSchemaData element defined by the given untyped attributes.
         */
        public fun createWithUntypedAttributes(untypedAttributes: Map<String, String>): KmlNonSchemaData =
            Factory.convertToPublic(CoreKMLNonSchemaData.createWithUntypedAttributes(createCoreDictionary(untypedAttributes, CoreElementType.STRING, CoreElementType.STRING)))!!
    }

    /**
     * Builds wrappers through the primary constructor reference, one for each native object it is
     * given.
     */
    internal object Factory : WrappingFactory<CoreKMLNonSchemaData, KmlNonSchemaData>(::KmlNonSchemaData)
}
