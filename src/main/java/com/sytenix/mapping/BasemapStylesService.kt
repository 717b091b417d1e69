/*
 * Client for the basemap styles service. API-key and loading behaviour are delegated to
 * implementations built on the same core service object, so they share its state. info is
 * converted lazily from the core object and cached after the first non-null result.
 */
package com.sytenix.mapping

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreBasemapStylesService
import com.sytenix.internal.wrapping.WrappingFactory

/** A client for accessing the basemap styles service.
 * The service can be authenticated with an API key and has to be loaded before its
 * [info] is available.
 */

public class BasemapStylesService internal constructor(
    internal val coreBasemapStylesService: CoreBasemapStylesService) :
    ApiKeyResource by ApiKeyResourceImpl(coreBasemapStylesService),
    Loadable by LoadableImplWithCore(coreBasemapStylesService) {
        /** Creates a basemap styles service. */
        public constructor(): this(CoreBasemapStylesService())


    /**
     * Stays null until a conversion returns a value, so reads made before loading do not fix a
     * null in place.
     */
    private var _info: BasemapStylesServiceInfo? = null

    /**
     * The general information about a Basemap Service, such as version and styles. This property
     * is populated once the basemap style service is loaded.
     */
    public val info: BasemapStylesServiceInfo?
        get() = _info ?: BasemapStylesServiceInfo.Factory
            .convertToPublic(coreBasemapStylesService.info)
            .also { _info = it }

    /**
     * Wraps an existing core service object.
     */
    public object Factory : WrappingFactory<CoreBasemapStylesService, BasemapStylesService>(
        ::BasemapStylesService
    )
}
