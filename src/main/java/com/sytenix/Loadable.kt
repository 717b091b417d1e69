package com.sytenix

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for asynchronous loading of objects.
 */
public interface Loadable {

    /**
     * The current load status of the object. See [LoadStatus] for details on each possible value.
     */
    public val loadStatus: StateFlow<LoadStatus>

    /**
     * Starts loading the object and returns the result of the load attempt.
     */
    public suspend fun load(): Result<Unit>

    /**
     * Cancels loading the object.
     */
    public fun cancelLoad()

    /**
     * Retries a previously attempted [load] and returns the result of the attempt.
     */
    public suspend fun retryLoad(): Result<Unit>
}
