package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerFeed
import com.sytenix.internal.jni.CoreLocationGeotriggerFeed
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The source of the positions that geotriggers are checked against.
 */
public sealed class GeotriggerFeed(internal val coreGeotriggerFeed: CoreGeotriggerFeed) {

    /**
     * Converts a core feed to the public subclass of its type.
     */
    internal object Factory : ArcGISFactory<CoreGeotriggerFeed, GeotriggerFeed>() {
        override fun convertToPublic(coreObject: CoreGeotriggerFeed?): GeotriggerFeed? = when (coreObject) {
            is CoreLocationGeotriggerFeed -> LocationGeotriggerFeed.Factory.convertToPublic(coreObject)
            else -> null
        }
    }
}
