package com.sytenix

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.jni.CoreLoadStatus

/**
 * A load status indicates the current state of a [Loadable] object.
 */
public sealed class LoadStatus(internal val coreLoadStatus: CoreLoadStatus) {

    /**
     * True if the load status is either [Loaded] or [FailedToLoad].
     */
    public fun isTerminal(): Boolean =
        coreLoadStatus == CoreLoadStatus.LOADED || coreLoadStatus == CoreLoadStatus.FAILEDTOLOAD

    public companion object {
        /**
         * Returns the public [LoadStatus], from a [CoreLoadStatus] and a [CoreError].
         *
         * @param coreLoadStatus the load status of a [Loadable] object
         * @param error the error present in case the [coreLoadStatus] is [CoreLoadStatus.FAILEDTOLOAD].
         * @return public [LoadStatus] object.
         */
        @Suppress("ComplexMethod")
        public fun convertToPublic(
            coreLoadStatus: CoreLoadStatus,
            error: CoreError?
        ): LoadStatus {
            // A non-null error always yields FailedToLoad, whatever coreLoadStatus says, so the
            // error takes precedence over the reported status.
            return if (error != null) {
                FailedToLoad(error.convertToPublic())
            } else {
                // With no error, FAILEDTOLOAD falls to the else branch and throws, because
                // FailedToLoad cannot be built without an error.
                when (coreLoadStatus) {
                    // UNKNOWN is reported as NotLoaded, so its isTerminal is false.
                    CoreLoadStatus.NOTLOADED, CoreLoadStatus.UNKNOWN -> NotLoaded
                    CoreLoadStatus.LOADED -> Loaded
                    CoreLoadStatus.LOADING -> Loading
                    else -> throw IllegalStateException("error cannot be null when load status is FailedToLoad")
                }
            }
        }
    }

    /**
     * The object has not been loaded.
     */
    public object NotLoaded : LoadStatus(CoreLoadStatus.NOTLOADED)

    /**
     * The object is currently loading.
     */
    public object Loading : LoadStatus(CoreLoadStatus.LOADING)

    /**
     * The object failed to load; [error] describes the failure.
     */
    public data class FailedToLoad(val error: Throwable) : LoadStatus(CoreLoadStatus.FAILEDTOLOAD)

    /**
     * The object has loaded.
     */
    public object Loaded : LoadStatus(CoreLoadStatus.LOADED)

    /**
     * Returns a string representation of the load status.
     */
    override fun toString(): String {
        /**
         * FailedToLoad is a data class with its own generated toString, so this call dispatches
         * there and includes the error.
         */
        return when (this) {
            is NotLoaded -> "NotLoaded"
            is Loading -> "Loading"
            is FailedToLoad -> this.toString()
            is Loaded -> "Loaded"
        }
    }
}
