package com.sytenix.exceptions

/**
 * An operation on a geodatabase failed (error codes 3000 to 3999).
 */
public class GeodatabaseException internal constructor(
    errorCode: Int,
    message: String,
    additionalMessage: String? = null,
    cause: Throwable? = null
) : ArcGISException(errorCode, message, additionalMessage, cause)
