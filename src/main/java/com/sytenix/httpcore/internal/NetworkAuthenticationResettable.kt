/*
 * Declares a single capability: clearing stored network authentication data on demand.
 */
package com.sytenix.httpcore.internal

internal interface NetworkAuthenticationResettable {

    /**
     * Resets network authentication data.
     */
    fun resetNetworkAuthentication()
}
