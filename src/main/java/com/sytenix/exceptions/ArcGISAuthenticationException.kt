package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreErrorType

/**
 * Authentication with an ArcGIS service failed, e.g. an invalid or expired token, or access
 * forbidden (error code 18007).
 */
public open class ArcGISAuthenticationException internal constructor(
    errorCode: Int,
    message: String,
    additionalMessage: String? = null,
    cause: Throwable? = null
) : ArcGISException(errorCode, message, additionalMessage, cause) {

    /**
     * The credential cannot be shared with the requested server.
     */
    public class CredentialCannotBeSharedException internal constructor(
        message: String,
        additionalMessage: String? = null,
        cause: Throwable? = null
    ) : ArcGISAuthenticationException(
        CoreErrorType.AUTHENTICATIONCREDENTIALCANNOTBESHARED.value, message, additionalMessage, cause
    )
}
