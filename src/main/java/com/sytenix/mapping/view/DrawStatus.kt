/*
 * Maps internal CoreDrawStatus values to two public singleton draw states, Completed and
 * InProgress, each of which keeps its core value for the reverse direction.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDrawStatus

/**
 * Represents the type of draw status.
 */

public sealed class DrawStatus(
    internal val coreDrawStatus: CoreDrawStatus
) {
        public object Completed: DrawStatus(CoreDrawStatus.COMPLETED)

        public object InProgress: DrawStatus(CoreDrawStatus.INPROGRESS)

        internal object Factory {
            fun convertToPublic(coreDrawStatus: CoreDrawStatus) : DrawStatus {
                // Any core value other than INPROGRESS or COMPLETED throws
                // IllegalArgumentException instead of returning a state.
                return when (coreDrawStatus) {
                    CoreDrawStatus.INPROGRESS -> InProgress
                    CoreDrawStatus.COMPLETED -> Completed
                    else -> throw IllegalArgumentException("Could not convert internal CoreDrawStatus enum value to public type.")
                }
            }
        }
}
