/*
 * Wraps a core feature type and exposes its domains, id, name and templates. Domains and id are
 * converted on first read and stored in lateinit fields. Name and templates go to the core object
 * on every read, so templates are converted again each time.
 */
package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreFeatureType
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a subtype of features within a feature collection. A feature type can identify classes of
 * features with more granularity than the complete feature collection. It has its own domains and templates.
 *
 * @see com.sytenix.data.Domain
 * @see com.sytenix.data.FeatureTemplate
 */
public class FeatureType internal constructor(internal val coreFeatureType: CoreFeatureType) {

    private lateinit var _domains: MutableDictionaryImpl<String, Domain>

    /**
     * Gets the domains that are associated with this feature type, mapped by field name.
     */
    public val domains: Map<String, Domain>
        get() {
            if (!::_domains.isInitialized) {
                _domains = MutableDictionaryImpl(coreFeatureType.domains)
            }
            return _domains
        }

    private lateinit var _id: Any

    /**
     * Gets the ID value of this feature type.
     */
    public val id: Any
        get() {
            if (!::_id.isInitialized) {
                // The !! makes a null converted id throw NullPointerException here, and since _id
                // stays uninitialized, the next read tries again.
                _id = coreFeatureType.id.convertToPublic()!!
            }
            return _id
        }

    /**
     * Gets the name of the feature type.
     */
    public val name: String get() = coreFeatureType.name

    /**
     * Gets all the feature templates associated with this feature type.
     */
    public val templates: List<FeatureTemplate>
        get() = coreFeatureType.templates.convertToPublic()
    /**
     * Creates FeatureType wrappers from core feature types through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreFeatureType, FeatureType>(
        ::FeatureType
    )
}
