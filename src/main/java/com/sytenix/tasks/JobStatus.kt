package com.sytenix.tasks

import com.sytenix.internal.jni.CoreJobStatus

/**
 * The state of a [Job].
 */
public sealed class JobStatus private constructor(
    internal val coreJobStatus: CoreJobStatus
) {
    /**
     * The job has not been started.
     */
    public object NotStarted : JobStatus(CoreJobStatus.NOTSTARTED)

    /**
     * The job is running.
     */
    public object Started : JobStatus(CoreJobStatus.STARTED)

    /**
     * The job is paused.
     */
    public object Paused : JobStatus(CoreJobStatus.PAUSED)

    /**
     * The job has finished successfully.
     */
    public object Succeeded : JobStatus(CoreJobStatus.SUCCEEDED)

    /**
     * The job has failed.
     */
    public object Failed : JobStatus(CoreJobStatus.FAILED)

    /**
     * The job is being canceled.
     */
    public object Canceling : JobStatus(CoreJobStatus.CANCELING)

    /**
     * Maps each core enum value to its singleton object.
     */
    internal object Factory {
        fun convertToPublic(coreJobStatus: CoreJobStatus): JobStatus =
            when (coreJobStatus) {
                CoreJobStatus.NOTSTARTED -> NotStarted
                CoreJobStatus.STARTED -> Started
                CoreJobStatus.PAUSED -> Paused
                CoreJobStatus.SUCCEEDED -> Succeeded
                CoreJobStatus.FAILED -> Failed
                CoreJobStatus.CANCELING -> Canceling
            }
    }
}
