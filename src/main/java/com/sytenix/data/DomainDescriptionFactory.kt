/*
 * Picks the concrete description wrapper for a core description from the type it reports. It casts
 * the core object to the matching core subclass before handing it to that subclass's factory.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreCodedValueDomainDescription
import com.sytenix.internal.jni.CoreDomainDescription
import com.sytenix.internal.jni.CoreDomainDescriptionType
import com.sytenix.internal.jni.CoreRangeDomainDescription
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class DomainDescriptionFactory :
    ArcGISFactory<CoreDomainDescription, DomainDescription>() {
    override fun convertToPublic(coreObject: CoreDomainDescription?): DomainDescription? =
        coreObject?.run {
            // A null core object or any other type, including unknown, gives null. For the two
            // known types, the cast relies on objectType matching the runtime class, and !!
            // requires the subclass factory to return a wrapper.
            return when (objectType) {
                CoreDomainDescriptionType.CODEDVALUEDOMAINDESCRIPTION -> CodedValueDomainDescription.Factory.convertToPublic(
                    coreObject as CoreCodedValueDomainDescription
                )!!
                CoreDomainDescriptionType.RANGEDOMAINDESCRIPTION -> RangeDomainDescription.Factory.convertToPublic(
                    coreObject as CoreRangeDomainDescription
                )!!
                else -> null
            }
        }
}
