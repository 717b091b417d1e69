/*
 * Each strategy wraps one core language-strategy value, which the rest of the package reads
 * through coreBasemapStyleLanguageStrategy. Default, Global, Local and ApplicationLocale map
 * one-to-one to core values. Specific carries a Locale but holds the core DEFAULT value, so the
 * locale has to be tracked outside the core value, as BasemapStyleParameters does. Factory
 * converts core values back to these objects.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBasemapStyleLanguageStrategy
import java.util.Locale

/** A BasemapStyleLanguageStrategy specifies how the language of labels is displayed within a
 * basemap style.
 */
public sealed class BasemapStyleLanguageStrategy(
    internal val coreBasemapStyleLanguageStrategy: CoreBasemapStyleLanguageStrategy,
) {
    /** The default language strategy. See [CoreBasemapStyleLanguageStrategy.DEFAULT]. */
    public object Default : BasemapStyleLanguageStrategy(CoreBasemapStyleLanguageStrategy.DEFAULT)

    /** Global language strategy. See [CoreBasemapStyleLanguageStrategy.GLOBAL]. */
    public object Global : BasemapStyleLanguageStrategy(CoreBasemapStyleLanguageStrategy.GLOBAL)

    /** Local language strategy. See [CoreBasemapStyleLanguageStrategy.LOCAL]. */
    public object Local : BasemapStyleLanguageStrategy(CoreBasemapStyleLanguageStrategy.LOCAL)

    /** Locale-specific language strategy. See [CoreBasemapStyleLanguageStrategy.DEFAULT]. */
    public data class Specific(val locale: Locale) : BasemapStyleLanguageStrategy(
        CoreBasemapStyleLanguageStrategy.DEFAULT
    )

    /** Application locale language strategy.See [CoreBasemapStyleLanguageStrategy.APPLICATIONLOCALE]. */
    public data object ApplicationLocale : BasemapStyleLanguageStrategy(CoreBasemapStyleLanguageStrategy.APPLICATIONLOCALE)

    /**
     * Converts core strategy values into their public objects; it can never produce Specific.
     */
    public object Factory {
        /** Maps a core language strategy to its public counterpart. */
        public fun convertToPublic(coreBasemapStyleLanguageStrategy: CoreBasemapStyleLanguageStrategy): BasemapStyleLanguageStrategy =
            when (coreBasemapStyleLanguageStrategy) {
                // Specific also wraps DEFAULT, so a core DEFAULT always comes back as Default and
                // any locale is lost here.
                CoreBasemapStyleLanguageStrategy.DEFAULT -> Default
                CoreBasemapStyleLanguageStrategy.GLOBAL -> Global
                CoreBasemapStyleLanguageStrategy.LOCAL -> Local
                // The when has no else branch and must cover every core value, so a new core value
                // needs a branch here.
                CoreBasemapStyleLanguageStrategy.APPLICATIONLOCALE -> ApplicationLocale
            }
    }
}
