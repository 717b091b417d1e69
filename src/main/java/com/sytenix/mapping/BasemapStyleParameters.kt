/*
 * Wraps a core parameters object and keeps public-side copies of values that the core cannot
 * return as the same objects. A Specific strategy is held in _languageStrategy, and its locale
 * goes to the core as a language tag. Any other strategy clears both and writes its core value.
 * Worldview uses the same cache pattern.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBasemapStyleParameters
import com.sytenix.internal.wrapping.WrappingFactory

/** A BasemapStyleParameters object defines how the map style of [BasemapStyle] will be generated. */
public class BasemapStyleParameters internal constructor(
    internal val coreBasemapStyleParameters: CoreBasemapStyleParameters
) {
    public constructor() : this(CoreBasemapStyleParameters())

    /**
     * Holds the last Specific strategy that was set, and is null otherwise.
     */
    private var _languageStrategy: BasemapStyleLanguageStrategy? = null

    /** The language strategy used when generating the map style. This defines how labels are
     * displayed on the layer during a basemap's specified style generation. */
    public var languageStrategy: BasemapStyleLanguageStrategy
        get() {
            // A specific locale is not represented in the core strategy, so it is kept locally
            val strategy = _languageStrategy
            // Setting Specific leaves the core languageStrategy as it was, so this branch is the
            // only way the getter returns Specific.
            return if (strategy is BasemapStyleLanguageStrategy.Specific) strategy
            else BasemapStyleLanguageStrategy.Factory.convertToPublic(coreBasemapStyleParameters.languageStrategy)
        }

        set(value) {
            if (value is BasemapStyleLanguageStrategy.Specific) {
                _languageStrategy = value
                // toLanguageTag gives a BCP 47 tag, for example "fr-CA" for Locale.CANADA_FRENCH.
                specificLanguage = value.locale.toLanguageTag()
            } else {
                _languageStrategy = null
                specificLanguage = ""
                coreBasemapStyleParameters.languageStrategy = value.coreBasemapStyleLanguageStrategy
            }
        }

    internal var specificLanguage: String
        get() = coreBasemapStyleParameters.specificLanguage
        set(value) {
            coreBasemapStyleParameters.specificLanguage = value
        }

    /** The worldview used when generating a map style for a basemap style. */
    public var worldview: Worldview? = null
        get() {
            // The first non-null converted worldview is cached. A null result is not stored, so
            // each read returns to the core until it yields a value.
            return field ?: Worldview.Factory.convertToPublic(coreBasemapStyleParameters.worldview).also {
                field = it
            }
        }
        set(value) {
            // Keeps the caller's instance, so the getter returns that same object rather than a
            // new wrapper.
            field = value
            coreBasemapStyleParameters.worldview = value?.coreWorldview
        }

    /**
     * Wraps an existing core parameters object without creating a new core one.
     */
    public object Factory : WrappingFactory<CoreBasemapStyleParameters, BasemapStyleParameters>(
        ::BasemapStyleParameters
    )
}
