/*
 * Maps core domain description types to three singleton public objects (coded value, range and
 * unknown), and each object keeps the core enum value it wraps.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreDomainDescriptionType

/** Type of DomainDescription
 *
 */
public sealed class DomainDescriptionType(internal val coreDomainDescriptionType: CoreDomainDescriptionType) {

    /** A coded value domain description. */
    public object CodedValueDomainDescription : DomainDescriptionType(CoreDomainDescriptionType.CODEDVALUEDOMAINDESCRIPTION)

    internal object Factory {

        /**
         * Unlike DomainDescriptionFactory, which returns null for an unknown description, this
         * maps UNKNOWN to the Unknown object. Only a core value outside these three throws
         * IllegalArgumentException. The names in these branches resolve to the nested singletons,
         * not to the description classes with the same names.
         */
        fun convertToPublic(coreDomainDescriptionType: CoreDomainDescriptionType): DomainDescriptionType =
            when (coreDomainDescriptionType) {
                CoreDomainDescriptionType.CODEDVALUEDOMAINDESCRIPTION -> CodedValueDomainDescription
                CoreDomainDescriptionType.RANGEDOMAINDESCRIPTION -> RangeDomainDescription
                CoreDomainDescriptionType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreDomainDescriptionType enum value to public type.")
            }
    }

    /** A range domain description. */
    public object RangeDomainDescription : DomainDescriptionType(CoreDomainDescriptionType.RANGEDOMAINDESCRIPTION)

    /** Unknown domain description type. */
    public object Unknown : DomainDescriptionType(CoreDomainDescriptionType.UNKNOWN)
}
