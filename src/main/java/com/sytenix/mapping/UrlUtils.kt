package com.sytenix.mapping

/**
 * URL helpers of the SDK.
 */
internal object UrlUtils {
    /**
     * The server context of [url]: the part before "/sharing/" or "/rest/" (a portal's or a
     * server's root), else the URL without a trailing slash.
     */
    fun getServerContext(url: String): String {
        for (mark in listOf("/sharing/", "/rest/")) {
            val index = url.indexOf(mark)
            if (index >= 0) return url.substring(0, index)
        }
        return url.trimEnd('/')
    }
}
