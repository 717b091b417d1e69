/*
 * Maps the two core area symbolization values to singleton public objects. Each object keeps its
 * core value so it can be passed back down, and Factory converts core values up to these objects.
 */
package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCAreaSymbolizationType

/**
 * The type of area symbolization for ENC features.
 */
public sealed class EncAreaSymbolizationType private constructor(
    internal val coreEncAreaSymbolizationType: CoreENCAreaSymbolizationType
) {
    /**
     * Plain area symbols.
     */
    public object Plain : EncAreaSymbolizationType(CoreENCAreaSymbolizationType.PLAIN)

    /**
     * Symbolized area symbols.
     */
    public object Symbolized : EncAreaSymbolizationType(CoreENCAreaSymbolizationType.SYMBOLIZED)

    internal object Factory {
        fun convertToPublic(coreEncAreaSymbolizationType: CoreENCAreaSymbolizationType): EncAreaSymbolizationType =
            when (coreEncAreaSymbolizationType) {
                CoreENCAreaSymbolizationType.PLAIN -> Plain
                CoreENCAreaSymbolizationType.SYMBOLIZED -> Symbolized
                else -> {
                    // Any core value other than PLAIN or SYMBOLIZED lands here, so adding a core
                    // value needs both a new object and a new branch.
                    throw IllegalArgumentException("Could not convert internal CoreENCAreaSymbolizationType enum value to public type.")
                }
            }
    }
}
