package com.sytenix.exceptions

import java.io.IOException

/**
 * A server refused a request at the network level (HTTP 401 or 403), e.g. a missing or wrong
 * network credential or client certificate.
 */
public sealed class NetworkAuthenticationException(message: String?) : IOException(message) {

    /**
     * The server answered 401 Unauthorized.
     */
    public class UnauthorizedException(message: String?) : NetworkAuthenticationException(message)

    /**
     * The server answered 403 Forbidden.
     */
    public class ForbiddenException(message: String?) : NetworkAuthenticationException(message)
}
