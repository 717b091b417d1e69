package com.sytenix.mapping

import com.sytenix.internal.jni.CoreClientResponse
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The engine's record of a response that the client sent it for one of its requests.
 */
public class ClientResponse internal constructor(internal val coreClientResponse: CoreClientResponse) {

    internal object Factory : WrappingFactory<CoreClientResponse, ClientResponse>(::ClientResponse)
}

internal val ClientResponse.coreElementForClientResponse: CoreElement
    get() = CoreElement.fromClientResponse(coreClientResponse)
