package com.sytenix.mapping.view

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Exception handler for the coroutines of [GeoView].
 * */
internal class GeoViewExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * Rethrows the given exception.
     * @param context of the exception
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Rethrowing means an uncaught coroutine failure is never silently swallowed here; it
        // propagates out of the handler.
        throw exception
    }
}
