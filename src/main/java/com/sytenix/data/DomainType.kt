/*
 * Pairs each core domain type with an object that holds that constant. Factory maps a core
 * constant back to its object, so conversion both ways is a lookup.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreDomainType

/**
 * The kind of a domain.
 */
internal sealed class DomainType(internal val coreDomainType: CoreDomainType) {

    /**
     * The class is internal, so these public objects are only visible inside the module.
     */
    public object CodedValueDomain : DomainType(CoreDomainType.CODEDVALUEDOMAIN)

    public object InheritedDomain : DomainType(CoreDomainType.INHERITEDDOMAIN)

    public object RangeDomain : DomainType(CoreDomainType.RANGEDOMAIN)

    internal object Factory {
        /**
         * This when has no else branch, so it compiles only while it covers every CoreDomainType
         * constant. A new constant therefore needs a case here.
         */
        fun convertToPublic(coreDomainType: CoreDomainType): DomainType =
            when (coreDomainType) {
                CoreDomainType.CODEDVALUEDOMAIN -> CodedValueDomain
                CoreDomainType.INHERITEDDOMAIN -> InheritedDomain
                CoreDomainType.RANGEDOMAIN -> RangeDomain
            }
    }
}
