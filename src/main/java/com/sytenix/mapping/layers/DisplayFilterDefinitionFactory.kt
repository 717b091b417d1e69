/*
 * Turns a core display filter definition into its public wrapper by reading the core object's type
 * tag and passing it to the manual or scale definition factory; a null input or any other tag
 * yields null.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterDefinition
import com.sytenix.internal.jni.CoreDisplayFilterDefinitionType
import com.sytenix.internal.jni.CoreManualDisplayFilterDefinition
import com.sytenix.internal.jni.CoreScaleDisplayFilterDefinition
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class DisplayFilterDefinitionFactory : ArcGISFactory<CoreDisplayFilterDefinition, DisplayFilterDefinition>() {

    override fun convertToPublic(coreObject: CoreDisplayFilterDefinition?): DisplayFilterDefinition? {
        var diff: DisplayFilterDefinition? = null;

        if (coreObject != null) {
            // Each branch casts the core object to the subtype named by its tag, then asserts that
            // the subclass factory returned a wrapper.
            when (coreObject.objectType) {
                CoreDisplayFilterDefinitionType.MANUALDISPLAYFILTERDEFINITION ->
                    diff =
                        ManualDisplayFilterDefinition.Factory.convertToPublic(coreObject as CoreManualDisplayFilterDefinition)!!

                CoreDisplayFilterDefinitionType.SCALEDISPLAYFILTERDEFINITION ->
                    diff =
                        ScaleDisplayFilterDefinition.Factory.convertToPublic(coreObject as CoreScaleDisplayFilterDefinition)!!

                else -> {}
            }
        }
        return diff
    }
}
