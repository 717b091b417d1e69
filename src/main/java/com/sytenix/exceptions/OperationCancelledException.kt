package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreErrorType

/**
 * The operation was cancelled, by the user or by a call that cancels it.
 */
public class OperationCancelledException internal constructor(
    message: String,
    errorCode: Int = CoreErrorType.COMMONUSERCANCELED.value,
    additionalMessage: String? = null,
    cause: Throwable? = null
) : ArcGISException(errorCode, message, additionalMessage, cause)
