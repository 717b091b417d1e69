package com.sytenix.mapping.kml

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreKMLSchema
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines a custom KML data schema for use with data-driven KML features like SchemaData.
 */
public class KmlSchema(internal val coreKmlSchema: CoreKMLSchema) {

    /**
     * Secondary Constructor for KmlSchema that takes in [fields], [name] and [schemaId] and
     * calls into the [CoreKMLSchema] constructor.
     */
    public constructor(fields: Iterable<KmlSimpleField>, name: String, schemaId: String) : this(
        CoreKMLSchema(
            fields.createCoreArray(CoreElementType.KMLSIMPLEFIELD),
            name,
            schemaId
        )
    )

    /**
     * Retrieves the KmlSimpleField by its [name].
     */
    public fun getField(name: String): KmlSimpleField? =
        KmlSimpleField.Factory.convertToPublic(coreKmlSchema.getField(name))

    /**
     * Gets the list of fields of type KmlSimpleField.
     */
    public val fields: List<KmlSimpleField>
        get() = coreKmlSchema.getFields().convertToPublic()

    /**
     * Gets the name of this schema.
     */
    public val name: String
        get() = coreKmlSchema.name

    /**
     * Gets the schema id.
     */
    public val schemaId: String
        get() = coreKmlSchema.schemaId

    /**
     * Built on WrappingFactory, not WrapperCachingFactory as KmlPlacemark is, and no constructor
     * registers anything. Every property reads coreKmlSchema afresh, so fields is converted into a
     * new list on each access.
     */
    public object Factory : WrappingFactory<CoreKMLSchema, KmlSchema>(::KmlSchema)
}
