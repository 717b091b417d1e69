/*
 * Turns a core error into the exception that the public API raises.
 */
package com.sytenix.internal

import com.sytenix.exceptions.ArcGISException
import com.sytenix.internal.jni.CoreError

/**
 * Returns the public exception for this core error. A failure that started in client code (e.g. an
 * IOException handed back with a request response) is returned as it was thrown; otherwise an
 * [ArcGISException] of the class that matches the error code, caused by the nested error if any.
 */
internal fun CoreError.convertToPublic(): Throwable {
    val userDefinedFailure = userDefinedFailure
    if (userDefinedFailure is Throwable) {
        return userDefinedFailure
    }
    return ArcGISException.create(
        code,
        message ?: "",
        additionalMessage,
        nestedError?.use { it.convertToPublic() }
    )
}
