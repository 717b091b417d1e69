package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Use this to store the url of a helper service defined in the portal self response
 *
 */
@Serializable
public data class HelperServiceUrl(

    /**
     * The URL of the helper service
     */
    public val url: String = ""
)
