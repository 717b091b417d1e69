/*
 * Keeps the API key of an object in its core object.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreAPIKeyResource

/**
 * [ApiKeyResource] over a [CoreAPIKeyResource], for delegation.
 */
internal class ApiKeyResourceImpl(private val coreApiKeyResource: CoreAPIKeyResource) : ApiKeyResource {

    override var apiKey: ApiKey?
        get() = ApiKey.create(coreApiKeyResource.apiKey)
        set(value) {
            coreApiKeyResource.apiKey = value?.coreApiKey
        }
}
