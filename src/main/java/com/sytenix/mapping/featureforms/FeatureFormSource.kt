package com.sytenix.mapping.featureforms

/**
 * Represents a container for a feature form definition that defines the feature form and
 * is used to enable editing. A feature form (FeatureForm) can be constructed from the
 * [featureFormDefinition].
 */
public sealed interface FeatureFormSource {

    /**
     * The feature form definition associated with this source.
     */
    public val featureFormDefinition: FeatureFormDefinition?

}
