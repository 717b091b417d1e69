/*
 * Two singletons wrap the core entered and exited constants; Factory turns a constant read from
 * the core into the matching singleton, so callers can compare results by identity.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceNotificationType

/**
 * Whether a fence notification reports an entry into the fence or an exit from it.
 */
public sealed class FenceNotificationType private constructor(internal val coreFenceNotificationType: CoreFenceNotificationType) {

    public object Entered : FenceNotificationType(CoreFenceNotificationType.ENTERED)

    public object Exited : FenceNotificationType(CoreFenceNotificationType.EXITED)

    internal object Factory {
        /**
         * Any core constant other than ENTERED and EXITED reaches the else branch and throws
         * IllegalArgumentException instead of returning null.
         */
        fun convertToPublic(coreFenceNotificationType: CoreFenceNotificationType): FenceNotificationType =
            when (coreFenceNotificationType) {
                CoreFenceNotificationType.ENTERED -> Entered
                CoreFenceNotificationType.EXITED -> Exited
                else -> throw IllegalArgumentException("Could not convert internal CoreFenceNotificationType enum value to public type.")
            }
    }
}
