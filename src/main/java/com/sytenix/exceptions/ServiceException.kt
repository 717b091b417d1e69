package com.sytenix.exceptions

/**
 * A service answered a request with an error.
 *
 * @property code the error code that the service returned, e.g. an HTTP status
 */
public class ServiceException internal constructor(
    public val code: Int,
    message: String,
    additionalMessage: String? = null,
    cause: Throwable? = null
) : ArcGISException(code, message, additionalMessage, cause)
