/*
 * The base of the SDK's exceptions. create picks the subclass from the error code, so a core error
 * surfaces as the exception class of its domain.
 */
package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreErrorType

/**
 * An exception raised by the ArcGIS Maps SDK.
 *
 * @property errorCode the code of the error, see the error domains of the core
 * @property additionalMessage more detail about the error, if any
 */
public open class ArcGISException internal constructor(
    public val errorCode: Int,
    message: String,
    public val additionalMessage: String?,
    cause: Throwable?
) : Exception(message) {
    // A null cause is left unset, so that a caller can still give one with initCause.
    init { cause?.let { initCause(it) } }

    internal companion object {
        /**
         * Returns the exception of the class that matches [errorCode]: a cancellation becomes an
         * [OperationCancelledException], an authentication code an [ArcGISAuthenticationException],
         * a geodatabase code a [GeodatabaseException]; any other code a plain [ArcGISException].
         */
        fun create(errorCode: Int, message: String, additionalMessage: String?, cause: Throwable?): ArcGISException =
            when {
                errorCode == CoreErrorType.COMMONUSERCANCELED.value ||
                    errorCode == CoreErrorType.AUTHENTICATIONCHALLENGECANCELED.value ->
                    OperationCancelledException(message, errorCode, additionalMessage, cause)
                errorCode == CoreErrorType.AUTHENTICATIONCREDENTIALCANNOTBESHARED.value ->
                    ArcGISAuthenticationException.CredentialCannotBeSharedException(message, additionalMessage, cause)
                errorCode in 18000..18999 -> ArcGISAuthenticationException(errorCode, message, additionalMessage, cause)
                errorCode in 3000..3999 -> GeodatabaseException(errorCode, message, additionalMessage, cause)
                else -> ArcGISException(errorCode, message, additionalMessage, cause)
            }
    }
}
