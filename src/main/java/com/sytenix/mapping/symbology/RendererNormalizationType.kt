/*
 * Maps the four core renderer normalization constants to public singleton objects. Each object
 * stores its core constant for writing to core, and Factory.convertToPublic turns a core constant
 * into its object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererNormalizationType

/**
 * How the values of a class breaks renderer are normalized.
 */
public sealed class RendererNormalizationType(internal val coreRendererNormalizationType: CoreRendererNormalizationType) {

    public object ByField : RendererNormalizationType(CoreRendererNormalizationType.BYFIELD)

    public object ByLog : RendererNormalizationType(CoreRendererNormalizationType.BYLOG)

    public object ByPercentOfTotal : RendererNormalizationType(CoreRendererNormalizationType.BYPERCENTOFTOTAL)

    public object None : RendererNormalizationType(CoreRendererNormalizationType.NONE)

    internal object Factory {
        /**
         * Exhaustive over the core constants with no else, so this never returns null. Each
         * constant always yields the same singleton, so results can be compared with ===.
         */
        fun convertToPublic(coreRendererNormalizationType: CoreRendererNormalizationType): RendererNormalizationType =
            when (coreRendererNormalizationType) {
                CoreRendererNormalizationType.BYFIELD -> ByField
                CoreRendererNormalizationType.BYLOG -> ByLog
                CoreRendererNormalizationType.BYPERCENTOFTOTAL -> ByPercentOfTotal
                CoreRendererNormalizationType.NONE -> None
            }
    }
}
