package com.sytenix

/**
 * An object that accesses a service with an API key of its own, which takes precedence over
 * [ArcGISEnvironment.apiKey].
 */
public interface ApiKeyResource {

    /**
     * The API key of this object; null if it has none.
     */
    public var apiKey: ApiKey?
}
