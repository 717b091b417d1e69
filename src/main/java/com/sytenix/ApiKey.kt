/*
 * An API key for location services and content.
 */
package com.sytenix

/**
 * An API key, see [ArcGISEnvironment.apiKey] and [ApiKeyResource.apiKey].
 */
public class ApiKey private constructor(internal val coreApiKey: String) {

    override fun toString(): String = coreApiKey

    public companion object {
        /**
         * Creates an API key from its string, or returns null for a null or empty string.
         */
        @JvmStatic
        public fun create(key: String?): ApiKey? =
            if (key.isNullOrEmpty()) null else ApiKey(key)
    }
}
