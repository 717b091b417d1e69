/*
 * Chooses the concrete Domain wrapper (coded value, inherited or range) for a core domain from the
 * type it reports. It casts the core object to the matching core subclass and delegates to that
 * subclass's factory.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreCodedValueDomain
import com.sytenix.internal.jni.CoreDomain
import com.sytenix.internal.jni.CoreDomainType
import com.sytenix.internal.jni.CoreInheritedDomain
import com.sytenix.internal.jni.CoreRangeDomain
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class DomainFactory : ArcGISFactory<CoreDomain, Domain>() {
    override fun convertToPublic(coreObject: CoreDomain?): Domain? =
        coreObject?.run {
            // A null core object or any other type yields null, which fromJsonOrNull returns as
            // is. For non-null input of a known type, !! requires each subclass factory to produce
            // a wrapper.
            return when (objectType) {
                CoreDomainType.CODEDVALUEDOMAIN -> CodedValueDomain.Factory.convertToPublic(
                    coreObject as CoreCodedValueDomain
                )!!
                CoreDomainType.INHERITEDDOMAIN -> InheritedDomain.Factory.convertToPublic(
                    coreObject as CoreInheritedDomain
                )!!
                CoreDomainType.RANGEDOMAIN -> RangeDomain.Factory.convertToPublic(
                    coreObject as CoreRangeDomain
                )!!
                else -> null
            }
        }
}
