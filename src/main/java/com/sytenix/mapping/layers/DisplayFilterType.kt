/*
 * Internal singletons for the two display filter kinds, with their core constants, and a factory
 * that maps the core enum back.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterType

/**
 * The kind of a [DisplayFilter].
 */
internal sealed class DisplayFilterType(internal val coreDisplayFilterType: CoreDisplayFilterType) {

    object DisplayFilter : DisplayFilterType(CoreDisplayFilterType.DISPLAYFILTER)

    object ScaleRangeDisplayFilter : DisplayFilterType(CoreDisplayFilterType.SCALERANGEDISPLAYFILTER)

    object Factory {
        fun convertToPublic(coreDisplayFilterType: CoreDisplayFilterType): DisplayFilterType {
            // There is no else, so a new core constant fails compilation until it is mapped;
            // DISPLAYFILTER gives the nested DisplayFilter object, not the public class of that
            // name.
            return when (coreDisplayFilterType) {
                CoreDisplayFilterType.DISPLAYFILTER -> DisplayFilter
                CoreDisplayFilterType.SCALERANGEDISPLAYFILTER -> ScaleRangeDisplayFilter
            }
        }
    }
}
