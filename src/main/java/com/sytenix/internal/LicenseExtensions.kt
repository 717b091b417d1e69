package com.sytenix.internal

import com.sytenix.License
import com.sytenix.LicenseLevel
import com.sytenix.exceptions.ArcGISException
import com.sytenix.internal.jni.CoreErrorType
import java.util.concurrent.CancellationException

/**
 * Throws [ArcGISException] when `licenseLevel` is [LicenseLevel.Lite].
 */
internal fun License.checkIfEditingAllowed() {
    // Only LicenseLevel.Lite fails this check; every other license level is allowed to edit.
    if (!allowsEditingPortalContent) {
        throw ArcGISException.create(
            CoreErrorType.LICENSINGUNLICENSEDFEATURE.value,
            "Attempt to use functionality that is not supported with the current license level. Editing portal content is not allowed with license level $this.licenseLevel",
            null,
            null
        )
    }
}

/**
 * Returns `true` when `licenseLevel` is not [LicenseLevel.Lite].
 */
internal val License.allowsEditingPortalContent: Boolean
    get() = level != LicenseLevel.Lite


/**
 * Runs the given suspending [block] of code only if the [License] allows editing portal content.
 * If editing is allowed, it returns Result.Success with the output of [block], otherwise it returns a Result.Failure. If [block] throws,
 * then it returns the Result.Failure with the exception. If canceled (thrown [CancellationException]), it re-throws.
 */
internal suspend fun <T> License.runIfEditingAllowed(block: suspend () -> T): Result<T> {
    // A Lite license returns a failure without ever invoking block, so none of its side effects
    // happen.
    if (!allowsEditingPortalContent) {
        return Result.failure(ArcGISException.create(
            CoreErrorType.LICENSINGUNLICENSEDFEATURE.value,
            "Attempt to use functionality that is not supported with the current license level. Editing portal content is not allowed with license level $this.licenseLevel",
            null, null
        ))
    }
    // runCatching also catches CancellationException; rethrowing it below keeps coroutine
    // cancellation propagating instead of turning it into a failed Result.
    return runCatching {
        block()
    }.onFailure { exception ->
        if (exception is CancellationException) throw exception
    }
}
