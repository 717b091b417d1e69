/*
 * Internal singletons for the two display filter definition kinds, each holding its core constant,
 * plus a factory that maps the core enum back.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterDefinitionType

/**
 * The kind of a [DisplayFilterDefinition].
 */
internal sealed class DisplayFilterDefinitionType(
    internal val coreDisplayFilterDefinitionType: CoreDisplayFilterDefinitionType
) {

    object ManualDisplayFilterDefinition :
        DisplayFilterDefinitionType(CoreDisplayFilterDefinitionType.MANUALDISPLAYFILTERDEFINITION)

    object ScaleDisplayFilterDefinition :
        DisplayFilterDefinitionType(CoreDisplayFilterDefinitionType.SCALEDISPLAYFILTERDEFINITION)

    object Factory {
        fun convertToPublic(coreDisplayFilterDefinitionType: CoreDisplayFilterDefinitionType): DisplayFilterDefinitionType {
            // The when is exhaustive with no else: MANUALDISPLAYFILTERDEFINITION gives
            // ManualDisplayFilterDefinition and SCALEDISPLAYFILTERDEFINITION gives
            // ScaleDisplayFilterDefinition. A new core constant needs a branch here before this
            // compiles.
            return when (coreDisplayFilterDefinitionType) {
                CoreDisplayFilterDefinitionType.MANUALDISPLAYFILTERDEFINITION -> ManualDisplayFilterDefinition
                CoreDisplayFilterDefinitionType.SCALEDISPLAYFILTERDEFINITION -> ScaleDisplayFilterDefinition
            }
        }
    }
}
