package com.sytenix.utilitynetworks

import com.sytenix.data.Domain
import com.sytenix.internal.jni.CoreUtilityNetworkAttribute
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents an attribute from a utility network element and its current value.
 * A user can retrieve details of a utility network attribute, such as its name and data type, as well as others.
 * Use a utility network attribute comparison in a trace configuration
 * to add a condition to limit features that are traversed during the trace.
 * For more information, see [UtilityNetworkAttributeComparison]
 */
public class UtilityNetworkAttribute internal constructor(
    internal val coreUtilityNetworkAttribute: CoreUtilityNetworkAttribute,
    addToCache: Boolean
) {
    /**
     * When addToCache is true, this wrapper is recorded against its core object in Factory's cache
     * before any property is read.
     */
    init {
        if (addToCache) Factory.cache(coreUtilityNetworkAttribute, this)
    }

    /**
     * The type of data associated with the utility network attribute.
     */
    public val dataType: UtilityNetworkAttributeDataType
        get() = UtilityNetworkAttributeDataType.Factory.convertToPublic(coreUtilityNetworkAttribute.dataType)

    /**
     * Null means "not yet read". When the attribute has no domain, null is never retained, so
     * every read asks the core again.
     */
    private var _domain: Domain? = null

    /**
     * The domain of the utility network attribute.
     */
    public val domain: Domain?
        // Some attributes don't have a domain
        // Returns null if there is no domain
        get() = _domain ?: Domain.Factory.convertToPublic(coreUtilityNetworkAttribute.domain).also {
            _domain = it
        }

    /**
     * The internal name of the utility network attribute.
     */
    public val name: String
        get() = coreUtilityNetworkAttribute.name

    /**
     * Null serves both as "not loaded" and as "not a substitution member". In the second case
     * every read queries the core again.
     */
    private var _networkAttributeToSubstitute: UtilityNetworkAttribute? = null

    /**
     * The utility network attribute representing the value of the substitution criteria if this attribute
     * is a member of a substitution criteria. Otherwise, it is null.
     */
    public val networkAttributeToSubstitute: UtilityNetworkAttribute?
        get() = _networkAttributeToSubstitute
            ?: Factory.convertToPublic(coreUtilityNetworkAttribute.networkAttributeToSubstitute).also {
                _networkAttributeToSubstitute = it
            }

    /**
     * True if the value of the apportionable network attribute can be apportioned. Otherwise, it is False.
     */
    public val isApportionable: Boolean
        get() = coreUtilityNetworkAttribute.isApportionable

    /**
     * If true, representing this as a substitution criteria network attribute.
     * Otherwise, it is false.
     */
    public val isSubstitution: Boolean
        get() = coreUtilityNetworkAttribute.isSubstitution

    /**
     * True if the utility network attribute is part of a utility network definition, False otherwise.
     */
    public val isSystemDefined: Boolean
        get() = coreUtilityNetworkAttribute.isSystemDefined

    /**
     * Passes the two-argument constructor, so the factory supplies addToCache when it creates a
     * wrapper.
     */
    internal object Factory : WrapperCachingFactory<CoreUtilityNetworkAttribute, UtilityNetworkAttribute>(
        ::UtilityNetworkAttribute
    )
}
