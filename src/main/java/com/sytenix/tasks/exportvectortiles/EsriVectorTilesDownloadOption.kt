/*
 * Maps between the public download-option objects and the internal enum values: each subclass is a
 * singleton carrying its matching internal value, and Factory turns an internal value back into
 * that singleton.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreEsriVectorTilesDownloadOption

/**
 * Specifies an Esri vector tile download option.
 */
public sealed class EsriVectorTilesDownloadOption(
    internal val coreEsriVectorTilesDownloadOption: CoreEsriVectorTilesDownloadOption) {

    /**
     * Specifies that the original vector tile service will be used to export the vector tiles.
     */
    public object UseOriginalService : EsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption.USEORIGINALSERVICE)

    /**
     * Specifies that the reduced fonts service will be used to export the vector tiles.
     */
    public object UseReducedFontsService : EsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption.USEREDUCEDFONTSSERVICE)

    internal object Factory {
        fun convertToPublic(coreEsriVectorTilesDownloadOption: CoreEsriVectorTilesDownloadOption): EsriVectorTilesDownloadOption {
            // Any internal value other than the two listed throws IllegalArgumentException rather
            // than falling back to a default, so a getter that calls this fails immediately on an
            // unmapped value.
            return when (coreEsriVectorTilesDownloadOption) {
                CoreEsriVectorTilesDownloadOption.USEORIGINALSERVICE -> UseOriginalService
                CoreEsriVectorTilesDownloadOption.USEREDUCEDFONTSSERVICE -> UseReducedFontsService
                else -> throw IllegalArgumentException("Could not convert internal CoreEsriVectorTilesDownloadOption enum value to public type.")
            }
        }
    }
}
