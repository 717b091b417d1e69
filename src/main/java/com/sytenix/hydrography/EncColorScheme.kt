/*
 * Maps the three core color schemes to singleton public objects that keep their core value.
 * Factory converts core values back to these objects.
 */
package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCColorScheme

/**
 * The color scheme for ENC features.
 */
public sealed class EncColorScheme private constructor(
    internal val coreEncColorScheme: CoreENCColorScheme
) {

    /**
     * Daytime color scheme.
     */
    public object Day : EncColorScheme(CoreENCColorScheme.DAY)

    /**
     * Night-time color scheme.
     */
    public object Night : EncColorScheme(CoreENCColorScheme.NIGHT)

    /**
     * The dusk color scheme.
     */
    public object Dusk : EncColorScheme(CoreENCColorScheme.DUSK)

    internal object Factory {
        /**
         * The branch order differs from the declaration order, but each core constant maps to
         * exactly one object.
         */
        fun convertToPublic(coreEncColorScheme: CoreENCColorScheme): EncColorScheme =
            when (coreEncColorScheme) {
                CoreENCColorScheme.DAY -> Day
                CoreENCColorScheme.DUSK -> Dusk
                CoreENCColorScheme.NIGHT -> Night
                else -> {
                    // Reached for any core value other than DAY, DUSK or NIGHT, so a new core
                    // scheme needs a matching object and branch.
                    throw IllegalArgumentException("Could not convert internal CoreENCColorScheme enum value to public type.")
                }
            }
    }

}
