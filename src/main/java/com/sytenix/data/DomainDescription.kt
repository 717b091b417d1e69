/*
 * Sealed base for editable domain descriptions. Both properties read and write straight through to
 * the wrapped core object, and the wrapper keeps no local copy, so a value that is set is what the
 * next get returns.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreDomainDescription

/**
 *  A domain description, see [CodedValueDomainDescription] and [RangeDomainDescription].
 */
public sealed class DomainDescription(internal val coreDomainDescription: CoreDomainDescription) {
    /**
     * The data type of the field this domain is applied on.
     */
    public var fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreDomainDescription.fieldType)
        set(value) {
            // Stores the core enum carried by the public FieldType; the getter converts it back
            // through FieldType.Factory.
            coreDomainDescription.fieldType = value.coreFieldType
        }

    /**
     * Gets or sets the name of the domain description.
     */
    public var name: String
        get() = coreDomainDescription.name
        set(value) {
            coreDomainDescription.name =
                value
        }

    internal val objectType: DomainDescriptionType
        get() = DomainDescriptionType.Factory.convertToPublic(coreDomainDescription.objectType)

    internal object Factory : DomainDescriptionFactory()
}
