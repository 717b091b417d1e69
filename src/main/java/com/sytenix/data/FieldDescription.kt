/*
 * Holds a mutable description of a field over a core field description. Every property reads from
 * and writes to the core object at once, with no copy kept here. So changes made through one
 * wrapper are seen through any other wrapper of the same core object. fieldType is converted
 * between public and core types on each get and set.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFieldDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Describes a field.
 */
public class FieldDescription internal constructor(internal val coreFieldDescription: CoreFieldDescription) {

    /**
     * Constructs an instance.
     */
    public constructor(name: String, fieldType: FieldType) : this(
        CoreFieldDescription(name, fieldType.coreFieldType)
    )

    /** The alias. */
    public var alias: String
        get() = coreFieldDescription.alias
        set(value) { coreFieldDescription.alias = value }

    /**
     * The field's domain name.
     */
    public var domainName: String
        get() = coreFieldDescription.domainName
        set(value) { coreFieldDescription.domainName = value }

    /** Whether the field is editable.*/
    public var editable: Boolean
        get() = coreFieldDescription.editable
        set(value) { coreFieldDescription.editable = value }

    /** The field type.*/
    public var fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreFieldDescription.fieldType)
        set(value) { coreFieldDescription.fieldType = value.coreFieldType }

    /**
     * The length.
     */
    public var length: Int
        get() = coreFieldDescription.length
        set(value) { coreFieldDescription.length = value }

    /** The field name.*/
    public var name: String
        get() = coreFieldDescription.name
        set(value) { coreFieldDescription.name = value }

    /**
     * Whether the field will allow null values.
     */
    public var nullable: Boolean
        get() = coreFieldDescription.nullable
        set(value) { coreFieldDescription.nullable = value }

    /**
     * Wraps existing core field descriptions through the internal constructor; the public
     * constructor instead creates a new core description from a name and type.
     */
    internal object Factory :
        WrappingFactory<CoreFieldDescription, FieldDescription>(::FieldDescription)
}
