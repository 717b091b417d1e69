/*
 * Wraps a core job and bridges its callbacks into Kotlin flows and suspend calls. The init block
 * seeds status and progress from the core job, then registers four listeners that push progress,
 * status, completion and messages into mutable flows, which are exposed read-only. result()
 * suspends on the replayed completion signal, then checks the core error before building the typed
 * value through resultCreator. cancel() and checkStatus() await core async tasks and wrap their
 * outcome in a Result.
 */
package com.sytenix.tasks

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreJobDoneCallbackListener
import com.sytenix.internal.jni.CoreJobStatus
import com.sytenix.internal.jni.CoreJobStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreMessageAddedCallbackListener
import com.sytenix.internal.jni.CoreProgressChangedCallbackListener
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * resultCreator is read through a lazy property, so its value is cached after the first successful
 * call. A null from it is reported as a failure by result().
 */
public class JobImpl<T:Any?> internal constructor(
    internal val coreJob: CoreJob,
    private val resultCreator: () -> T?) : Job<T>, JsonSerializable by JsonSerializableImpl(coreJob) {

    override val progress: StateFlow<Int?>
        get() = _progress

    private val _progress: MutableStateFlow<Int?>

    // The listeners are kept in fields so they stay referenced while the job lives.
    private val progressChangedCallbackListener: CoreProgressChangedCallbackListener

    override val status: StateFlow<JobStatus>
        get() = _status
    private val _status: MutableStateFlow<JobStatus>

    private val statusChangedCallbackListener: CoreJobStatusChangedCallbackListener

    /**
     * replay = 1 keeps the done signal, so a result() call made after the job has already finished
     * still returns at once instead of suspending forever.
     */
    private val _jobDone = MutableSharedFlow<Unit>(replay = 1)

    /**
     * @suppress
     */
    public val jobDone: SharedFlow<Unit> = _jobDone.asSharedFlow()

    private val jobDoneCallbackListener: CoreJobDoneCallbackListener

    /**
     * Caches error. Only a non-null value is kept, so a null answer makes the next read ask the
     * core job again.
     */
    private var _error: Throwable? = null

    private val result: T? by lazy {
        resultCreator()
    }

    /**
     * The unbounded extra buffer with DROP_OLDEST means tryEmit in the callback never fails or
     * suspends. With no replay, messages emitted while nobody collects are not kept.
     */
    private val _messages =
        MutableSharedFlow<JobMessage>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val messages: SharedFlow<JobMessage> = _messages.asSharedFlow()

    private val messageAddedCallbackListener: CoreMessageAddedCallbackListener

    init {
        // Initial values come from the core job, so collectors see the current state before any
        // callback fires.
        val coreJobStatus: CoreJobStatus = coreJob.status
        _status = MutableStateFlow(JobStatus.Factory.convertToPublic(coreJobStatus))
        _progress = MutableStateFlow(coreJob.progress)
        progressChangedCallbackListener = CoreProgressChangedCallbackListener {
            // Progress is read back from the core job itself, since this listener receives no
            // value.
            _progress.value = coreJob.progress
        }
        statusChangedCallbackListener = CoreJobStatusChangedCallbackListener { newStatus ->
            _status.value = JobStatus.Factory.convertToPublic(newStatus)
        }

        jobDoneCallbackListener = CoreJobDoneCallbackListener {
            _jobDone.tryEmit(Unit)
        }

        messageAddedCallbackListener = CoreMessageAddedCallbackListener { coreJobMessage ->
            _messages.tryEmit(JobMessage.Factory.convertToPublic(coreJobMessage)!!)
        }

        // Registration happens only after every flow and listener field is assigned, because the
        // listeners write into those flows.
        coreJob.setProgressChangedCallback(progressChangedCallbackListener)
        coreJob.setStatusChangedCallback(statusChangedCallbackListener)
        coreJob.setJobDoneCallback(jobDoneCallbackListener)
        coreJob.setMessageAddedCallback(messageAddedCallbackListener)
    }

    /**
     * Returns the error associated with this job if it is in an error state. Otherwise, returns null.
     */
    public val error: Throwable?
        get() =
            if (_error != null) {
                _error
            } else {
                // The core error is converted once and cached in _error, so repeated reads return
                // the same Throwable instance.
                val coreError = coreJob.error
                _error =
                    if (coreError != null) {
                        coreError.convertToPublic()
                    } else {
                        null
                    }
                _error
            }

    override val serverJobId: String
        get() = coreJob.serverJobId

    override fun start(): Boolean = coreJob.start()

    override fun pause(): Boolean = coreJob.pause()

    override suspend fun cancel(): Result<Boolean> =
        runCatching {
            // The core async task's element is unwrapped as a Boolean. Any thrown failure becomes
            // a failed Result, except cancellation, which is rethrown below.
            CoreTaskWrapper.Factory.convertToPublic(coreJob.cancelAsync())!!.await { coreElement ->
                coreElement.getValueAsBool()
            }
        }.also { cancelResult ->
            // Cancellation of the calling coroutine is propagated instead of being returned as a failure
            val exception = cancelResult.exceptionOrNull()
            if (exception is CancellationException) throw exception
        }

    override suspend fun checkStatus(): Result<Boolean> =
        runCatching {
                CoreTaskWrapper.Factory.convertToPublic(coreJob.checkStatusAsync())!!.await { coreElement ->
                    coreElement.getValueAsBool()
                }
            }.also { checkStatusResult ->
                // Cancellation of the calling coroutine is propagated instead of being returned as a failure
                val exception = checkStatusResult.exceptionOrNull()
                if (exception is CancellationException) throw exception
            }

    override suspend fun result(): Result<T> {
        // Wait for the job to be done
        jobDone.first()
        // Return the result if the job was successful
        val errorIfAny = error
        val internalResult = result
        return when {
            // The error takes precedence: a failed job returns its error even if a result value
            // could be built.
            errorIfAny != null -> Result.failure(errorIfAny)
            // For example, if the job succeeds but resultCreator returns null, the caller gets a
            // failure holding an IllegalStateException.
            internalResult == null -> {
                Result.failure(
                    IllegalStateException("Job result must not be null"))
            }

            else -> Result.success(internalResult)
        }
    }

    /**
     * A singleton converter, used by Job.fromJsonOrNull to turn a core job into the right public
     * job type.
     */
    public object Factory : JobFactory()
}
