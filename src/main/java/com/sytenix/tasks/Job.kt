/*
 * Defines the public contract for a long-running job that yields a value of type T. Callers start,
 * pause, cancel or poll it, watch progress, status and messages as flows, and await result(). A
 * job can be written to JSON and rebuilt from JSON through the companion, which parses a core job
 * and hands it to JobImpl.Factory to get the concrete wrapper.
 */
package com.sytenix.tasks

import com.sytenix.internal.jni.CoreJob
import com.sytenix.io.JsonSerializable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * An asynchronous task. A job can look up the server for the state of the remote operation.
 */
public interface Job<out T> : JsonSerializable {

    /**
     * The job progress as a [StateFlow].
     */
    public val progress: StateFlow<Int?>

    /**
     * The job status as a [StateFlow].
     */
    public val status: StateFlow<JobStatus>

    /**
     * The unique ID of the server job.
     */
    public val serverJobId: String

    /**
     * The messages emitted by the job that give indication about the state of the running job.
     * Consuming the messages flow is optional.
     */
    public val messages: SharedFlow<JobMessage>

    /**
     * Starts the job.
     */
    public fun start(): Boolean

    /**
     * Pauses the job.
     */
    public fun pause(): Boolean

    /**
     * Cancels the job.
     */
    public suspend fun cancel(): Result<Boolean>

    /**
     * Checks the status of the remote job.
     */
    public suspend fun checkStatus(): Result<Boolean>

    /**
     * Waits for the job to finish and fetches its result. When the job failed or produced no
     * result, a failed [Result] is returned.
     *
     * @return a Result of type [T], or a failure if the job failed or produced no result.
     */
    public suspend fun result(): Result<T>

    /**
     * This is the only entry point here for restoring a job from saved JSON. The result type is
     * unknown at that point, so the return type is Job<*>.
     */
    public companion object {
        /**
         * Constructs a Job from JSON.
         *
         * ## Json Sample
         *
         *         {
         *             "Id": "021f4c5b-66d0-41dc-8ea3-b04f24cac39d",
         *             "State": "esriJobCancelled",
         *             "Progress": 100,
         *             "MaxEstimatedTime": 0,
         *             "MinEstimatedTime": 0,
         *             "Parameters": {
         *               "itemName": "St. Louis Offline Basemap",
         *               ...
         *             },
         *             ...
         *
         * @param json string
         * @return a Job or null if the conversion failed.
         */
        public fun fromJsonOrNull(json: String): Job<*>? =
            try {
                // Parsing is done by the core layer. It returns a core job whose objectType
                // decides which public class is built in the next step.
                val coreJob = CoreJob.fromJSON(json)
                // The factory throws NotImplementedError for an unsupported job type, and the
                // catch below turns that into null.
                JobImpl.Factory.convertToPublic(coreJob)
            } catch (throwable: Throwable) {
                // Any throwable is turned into null rather than rethrown, whether it comes from
                // malformed JSON, a failed cast or an unsupported type.
                null
            }
    }
}
