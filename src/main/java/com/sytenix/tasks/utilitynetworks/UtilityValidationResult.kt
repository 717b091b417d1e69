/*
 * Presents a core validation result to callers as two read-only flags. Neither flag is stored:
 * each getter reads the core result on every access, so the values follow the core object.
 */
package com.sytenix.tasks.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityValidationResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a set of issues identified during utility network validation.
 */
public class UtilityValidationResult
internal constructor(internal val coreUtilityValidationResult: CoreUtilityValidationResult) {
    /**
     * Indicates whether there are any dirty areas in the current result.
     */
    public val hasDirtyAreas: Boolean
        get() = coreUtilityValidationResult.hasDirtyAreas

    /**
     * Indicates whether the current result contains any errors.
     */
    public val hasErrors: Boolean
        get() = coreUtilityValidationResult.hasErrors

    // Builds wrappers from the one-argument constructor, so this type has no cache registration
    // step.
    internal object Factory : WrappingFactory<CoreUtilityValidationResult, UtilityValidationResult>(
        ::UtilityValidationResult
    )
}
