/*
 * Read-only view over a native basemap style description that maps each core property to its
 * public type when read. Lists, the style and the name are fetched from the core object on every
 * access, while the thumbnail is converted once and then kept. Instances come from Factory, since
 * the constructor is internal.
 */
package com.sytenix.mapping

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreBasemapStyleInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.portal.LoadableImage

/**
 * Information about a basemap style.
 *
 * @property languageStrategies The language strategies available for the basemap style.
 * @property languages The available basemap style languages for a given basemap style.
 * @property style The [BasemapStyle] that can be used when creating a Basemap.
 * @property styleName The style name for a given basemap style.
 * @property thumbnail The image for this basemap style.
 * @property worldviews The available basemap style worldviews for a given basemap style.
 */
public class BasemapStyleInfo internal constructor(
    internal val coreBasemapStyleInfo: CoreBasemapStyleInfo
) {

    /**
     * Holds the thumbnail after its first conversion; if the conversion gives null, the field
     * stays null and the next read tries again.
     */
    private var _thumbnail: LoadableImage? = null

    /**
     * Each read converts the core collection again and returns a new list, so repeated reads do
     * not return the same object.
     */
    public val languageStrategies: List<BasemapStyleLanguageStrategy>
        get() = coreBasemapStyleInfo.languageStrategies.convertToPublic()

    public val languages: List<BasemapStyleLanguageInfo>
        get() = coreBasemapStyleInfo.languages.convertToPublic()

    /**
     * Wrapped through BasemapStyle.Factory, so the result can be passed straight to the Basemap
     * style constructor.
     */
    public val style: BasemapStyle
        get() = BasemapStyle.Factory.convertToPublic(coreBasemapStyleInfo.style)

    public val styleName: String
        get() = coreBasemapStyleInfo.styleName

    public val thumbnail: LoadableImage?
        get() = _thumbnail
            ?: LoadableImage.Factory.convertToPublic(coreBasemapStyleInfo.thumbnail).also { _thumbnail = it }

    public val worldviews: List<Worldview>
        get() = coreBasemapStyleInfo.worldviews.convertToPublic()

    public object Factory : WrappingFactory<CoreBasemapStyleInfo, BasemapStyleInfo>(::BasemapStyleInfo)
}
