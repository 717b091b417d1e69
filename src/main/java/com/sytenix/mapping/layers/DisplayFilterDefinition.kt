package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterDefinition

/**
 * The display filter definition class is used to filter the features from the different filters.
 */
public sealed class DisplayFilterDefinition(
    internal val coreDisplayFilterDefinition: CoreDisplayFilterDefinition
) {

    /**
     * The [DisplayFilterDefinitionType] of this object.
     */
    internal val objectType: DisplayFilterDefinitionType
        get() = DisplayFilterDefinitionType.Factory.convertToPublic(coreDisplayFilterDefinition.objectType)

    /**
     * Picks the concrete subclass wrapper from the core object's type. See
     * DisplayFilterDefinitionFactory.
     */
    internal object Factory : DisplayFilterDefinitionFactory()
}
