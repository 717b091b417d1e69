package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCPointSymbolizationType

/**
 * The ENC point drawing mode symbolization style.
 *
 * @property coreEncPointSymbolizationType the core point symbolization style as a CoreENCPointSymbolizationType.
 */
public sealed class EncPointSymbolizationType(
    internal val coreEncPointSymbolizationType: CoreENCPointSymbolizationType
) {
    /**
     * Use the simplified point symbology for ENC point features.
     */
    public object Simplified : EncPointSymbolizationType(
        coreEncPointSymbolizationType = CoreENCPointSymbolizationType.SIMPLIFIED
    )

    /**
     * Display the ENC point features using the paper chart point symbology.
     */
    public object PaperChart : EncPointSymbolizationType(
        coreEncPointSymbolizationType = CoreENCPointSymbolizationType.PAPERCHART
    )

    /**
     * Maps a core value back to the matching singleton, so results can be compared by identity and
     * match the objects callers pass in.
     */
    internal object Factory {
        public fun convertToPublic(coreEncPointSymbolizationType: CoreENCPointSymbolizationType): EncPointSymbolizationType {
            return when (coreEncPointSymbolizationType) {
                CoreENCPointSymbolizationType.SIMPLIFIED -> Simplified
                // Core values with no public object here reach the else branch and throw
                // IllegalArgumentException instead of falling back to a default.
                CoreENCPointSymbolizationType.PAPERCHART -> PaperChart
                else -> throw IllegalArgumentException(
                    "Could not convert internal " +
                            "CoreENCPointSymbolizationType enum value to public type."
                )
            }
        }
    }
}
