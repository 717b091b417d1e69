/*
 * Downloads a URL into a destination file and publishes progress, status and whether pausing is
 * possible as state flows. start() launches a coroutine that first sends a HEAD request: if the
 * server accepts ranges the task hands itself to ClientRequestSender.sendFileRequest, otherwise
 * the shared HTTP client downloads the file in one non-pausable call. handleRangeDownload fetches
 * the file in 1 MiB ranges into a temporary file, waits between chunks while the status is Paused,
 * then renames the file into place and reports to the request's core request. result() suspends on
 * the status flow until it reaches Succeeded or Failed.
 */
package com.sytenix.httpcore

import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.coreextensions.awaitCancellation
import com.sytenix.internal.kotlinextensions.createSupervisorScope
import com.sytenix.mapping.ClientRequestSender
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import okio.BufferedSink
import okio.buffer
import okio.sink

public class FileDownloadTask internal constructor(
    private val url: String,
    private val destinationFile: File,
    private val queryParameters: Iterable<Request.Parameter>,
) {

    /**
     * Starts with an unknown total and zero bytes, and start() resets it to this value before each
     * fresh run.
     */
    private val _progress = MutableStateFlow(ProgressInfo())
    public val progress: StateFlow<ProgressInfo> = _progress.asStateFlow()

    private val _status: MutableStateFlow<Status> = MutableStateFlow(Status.NotStarted)
    public val status: StateFlow<Status> = _status.asStateFlow()

    /**
     * Becomes true only when the range-request path is chosen, so pause() refuses in every other
     * case.
     */
    private val _canPause: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val canPause: StateFlow<Boolean> = _canPause.asStateFlow()

    /**
     * Assigned by downloadWithRangeRequests before the file request is sent.
     */
    internal var currentRequest: BaseRequest? = null

    /**
     * Only handleRangeDownload sets this, so cancel() affects only a range download that is still
     * running.
     */
    private var downloadJob: Job? = null

    /**
     * Supervisor scope, so a failing child does not cancel its siblings, and any uncaught
     * exception from a child becomes Status.Failed.
     */
    private val scope: CoroutineScope = createSupervisorScope(
        Dispatchers.IO,
        CoroutineExceptionHandler { _, throwable ->
            _status.value = Status.Failed(throwable)
        })

    private suspend fun downloadNonPausable(
    ) {
        _canPause.value = false
        // The listener receives (bytesRead, totalBytes), but ProgressInfo takes the total first,
        // hence the swapped order.
        ArcGISEnvironment.arcGISHttpClient.download(
            url = url,
            destinationFile = destinationFile,
            queryParameters = queryParameters,
            progressListener = { bytesRead, totalBytes ->
                val newProgressInfo =
                    ProgressInfo(totalBytes, bytesRead)
                _progress.value = newProgressInfo
            }
        ).onFailure { throwable ->
            _status.value = Status.Failed(throwable)
            // Leaves early so a failure is never overwritten by Succeeded.
            return@downloadNonPausable
        }
        _status.value = Status.Succeeded
    }

    private suspend fun downloadWithRangeRequests() {
        _canPause.value = true

        // build a base request for the file download
        val requestBuilder =
            Request
                .builder()
                .url(url)
                .addParameters(queryParameters)
        currentRequest = requestBuilder.build().toBaseRequest()

        // Passes this task along, and the request's outcome alone decides the final status here.
        ClientRequestSender.sendFileRequest(
            url,
            destinationFile.canonicalPath,
            this
        ).onFailure { throwable ->
            _status.value = Status.Failed(throwable)
        }.onSuccess {
            _status.value = Status.Succeeded
        }
    }

    // check if the server accepts range requests
    private suspend fun executeHeadRequest(): Result<PauseSupport> {
        try {
            val headRequest =
                Request
                    .builder()
                    .url(url)
                    .head()
                    .addParameters(queryParameters)
                    .build()

            // getOrThrow turns a failed send into an exception, which the catch below converts
            // back into a failed Result.
            val response = ClientRequestSender.sendRequest(
                url = url,
                request = headRequest.toBaseRequest()
            ).getOrThrow()

            return Result.success(
                if (response.acceptsRanges()) PauseSupport.Supported else PauseSupport.NotSupported
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so the launching coroutine stops instead of reporting the
            // cancellation as a download failure.
            if (e is CancellationException) throw e
            return Result.failure(e)
        }
    }

    // reads the total size from the part after the last '/' of the `Content-Range` header
    private fun List<Request.Header>.totalDownloadSizeOrNull(): Long? {
        val rangeHeader =
            firstOrNull { it.name.equals("Content-Range", ignoreCase = true) }?.value
                ?: return null
        return rangeHeader.substringAfterLast('/').toLongOrNull()
    }

    // Sets the `Range` header on a [request], replacing any existing range headers.
    private fun setRangeHeader(request: BaseRequest, rangeStart: Long, rangeEnd: Long) {
        // The same request is reused for every chunk, so the old range is removed before each new
        // one is added.
        request.headers.removeAll { it.name.equals("Range", ignoreCase = true) }
        request.headers.add(
            Request.Header("Range", "bytes=$rangeStart-$rangeEnd")
        )
    }

    private fun startDownload() {
        // Any failure of the HEAD request is published as Failed, and neither download path runs.
        scope.launch(Dispatchers.IO) {
            executeHeadRequest().onSuccess {
                when (it) {
                    is PauseSupport.Supported -> downloadWithRangeRequests(
                    )

                    is PauseSupport.NotSupported -> downloadNonPausable(
                    )
                }
            }.onFailure { throwable ->
                _status.value = Status.Failed(throwable)
                return@launch
            }
        }
    }

    /**
     * Suspends execution while the download is in paused state.
     * This function waits for the status flow to change from [Status.Paused] to any other state.
     */
    private suspend fun suspendIfPaused() {
        // The predicate reads the current status, so when not paused the first emitted value ends
        // collection at once, and while paused it suspends until another status is emitted.
        status.takeWhile { status.value == Status.Paused }.collect()
    }

    /**
     * Cancel the current download, if in progress.
     */
    public fun cancel(): Boolean {
        // Cancels the running range job and returns true, or returns false when no such job
        // exists.
        downloadJob?.let {
            it.cancel()
            downloadJob = null
            return true
        }
        return false
    }

    internal fun handleRangeDownload(request: BaseRequest) {
        downloadJob =
            scope.launch(Dispatchers.IO) {
                val coreRequest = request.associatedCoreRequest
                // Fails before the use block, so this case reaches the scope's exception handler
                // and becomes Failed rather than being reported to a core request.
                check(coreRequest != null)
                coreRequest.use {
                    var exception: Throwable? = null
                    var tempFile: File? = null
                    var sink: BufferedSink? = null
                    var responseCode = 0
                    var contentType = ""
                    try {
                        // A missing parent directory is reported as a failure of the whole
                        // download.
                        if (destinationFile.parentFile?.exists() != true) {
                            throw IllegalStateException(
                                "File download path does not exist: ${destinationFile.parentFile}",
                            )
                        }

                        // Creating the temp file next to the destination keeps the later rename
                        // inside one directory.
                        tempFile =
                            File.createTempFile(
                                /* prefix = */ destinationFile.name,
                                /* suffix = */ null,
                                /* directory = */ destinationFile.parentFile
                            )
                        // Append mode lets each chunk extend the bytes already written.
                        sink =
                            FileOutputStream(tempFile, true).sink().buffer()
                        coroutineScope {
                            // run a cancellation checker while this [coroutineScope] is alive
                            val cancellationChecker = launch(Dispatchers.Unconfined) {
                                coreRequest.awaitCancellation()
                                this@coroutineScope.cancel(
                                    CancellationException("File download has been cancelled: ${coreRequest.uri}", null)
                                )
                            }

                            var bytesCopiedSoFar = 0L
                            // 1 MiB is 1048576 bytes, and range ends are inclusive, so the first
                            // chunk asks for bytes=0-1048575.
                            val chunkSize = 1024 * 1024L
                            // set initial total bytes to run at least one iteration of loop
                            var totalBytes = 1L
                            while (bytesCopiedSoFar < totalBytes) {
                                // Pausing takes effect only between chunks, so a chunk already in
                                // flight is read to its end first.
                                suspendIfPaused()
                                setRangeHeader(
                                    request,
                                    bytesCopiedSoFar,
                                    bytesCopiedSoFar + chunkSize - 1
                                )
                                val responseResult = ArcGISEnvironment.arcGISHttpClient.fetchResponse(request)
                                try {
                                    val response = responseResult.getOrThrow()

                                    val body = response.body ?: throw IllegalStateException("Response body is null")
                                    // Taken from each response, so for a total of 2500000 the loop
                                    // requests 0-1048575, 1048576-2097151 and 2097152-3145727, and
                                    // the last response yields the remaining 402848 bytes.
                                    totalBytes =
                                        response.headers.totalDownloadSizeOrNull()
                                            ?: throw IllegalStateException("Content-Range header not found")
                                    responseCode = response.code
                                    contentType = body.contentType().orEmpty()

                                    val source = body.source()
                                    var bytesRead: Long
                                    source.use {
                                        // Reads up to 8192 bytes straight into the sink's buffer,
                                        // and read returns -1 when the body is exhausted.
                                        while (source.read(sink.buffer, 8192).also { bytesRead = it } >= 0) {
                                            // Pushes the buffered bytes to the file so that
                                            // bytesCopiedSoFar matches what has been handed to the
                                            // stream.
                                            sink.emit()
                                            bytesCopiedSoFar += bytesRead
                                            val newProgressInfo =
                                                ProgressInfo(totalBytes, bytesCopiedSoFar)
                                            _progress.value = newProgressInfo
                                            // Gives cancellation a chance to interrupt even a
                                            // long, fast-reading chunk.
                                            yield()
                                        }
                                    }
                                } finally {
                                    // Closes the response on success and on every failure.
                                    responseResult.getOrNull()?.close()
                                }
                            }
                            // The checker would otherwise keep the coroutineScope from completing.
                            cancellationChecker.cancel()
                            // After a successful rename the temporary path no longer exists, so
                            // the later delete does nothing.
                            if (!tempFile.renameTo(destinationFile)) {
                                throw IOException("Failed to rename temporary download file: ${tempFile.name}")
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Cancellation is caught too, so every outcome, including cancellation, is
                        // reported to the core request below.
                        exception = throwable
                    }
                    // The sink is closed before the temporary file is deleted.
                    sink?.close()
                    tempFile?.delete()
                    var immediateFailure: Throwable? = exception
                    if (exception is CancellationException) {
                        // A cancellation is reported to the core request as an IOException that
                        // wraps it.
                        immediateFailure = IOException("File download has been canceled", exception)
                    }
                    // Any exception is reported with response code -1, while a success carries the
                    // last response's code and content type.
                    coreRequest.handleResponseWithResponse(
                        null,
                        "",
                        contentType,
                        if (exception == null) responseCode else -1,
                        immediateFailure,
                        null
                    )
                    // Clearing the job makes a later cancel() return false.
                    downloadJob = null
                }
            }
    }

    /**
     * Suspends until the download is complete.
     * Returns a [Result] containing `Unit` if the download was successful, or a failure result containing
     * an error if the download encountered an error.
     */
    public suspend fun result(): Result<Unit> {
        try {
            // Suspends indefinitely if the task is never started, because NotStarted, Downloading
            // and Paused are not terminal states.
            val finalState = status.first { it.isCompleted }
            if (finalState is Status.Failed) {
                throw finalState.error
            }
            return Result.success(Unit)
        } catch (throwable: Throwable) {
            // Cancellation of the caller propagates, and only download errors become failed
            // Results.
            if (throwable is CancellationException) throw throwable
            return Result.failure(throwable)
        }
    }

    public data class ProgressInfo(
        /**
         * The total number of bytes to download or null if the size is not known.
         */
        public val totalBytes: Long? = null,

        /**
         * The number of bytes read so far.
         */
        public val bytesRead: Long = 0L,
    ) {

        /**
         * Returns the progress percentage as an integer between 0 and 100,
         * or `null` if the total byte count is not known.
         */
        val percent: Int? by lazy {
            // Integer division truncates, so 524288 of 2097152 bytes gives 25, 1 of 3 gives 33,
            // and a total of 0 gives 0.
            if (totalBytes == null) {
                null
            } else if (totalBytes > 0) {
                (bytesRead * 100 / totalBytes).toInt()
            } else {
                0
            }
        }
    }

    public sealed class PauseSupport {
        public data object Supported : PauseSupport()
        public data object NotSupported : PauseSupport()
    }

    /**
     * Works only while Downloading on the range path, and the Paused status is what
     * suspendIfPaused waits on.
     */
    public fun pause(): Boolean {
        if (canPause.value && status.value.isPausable) {
            _status.value = Status.Paused
            return true
        }
        return false
    }

    /**
     * Start the file download.
     */
    public fun start(): Boolean {
        // NotStarted, Succeeded and Failed begin a new run with reset progress, Paused resumes by
        // returning to Downloading, which releases suspendIfPaused, and Downloading returns false.
        return if (status.value.isStartable) {
            _canPause.value = false
            _progress.value = ProgressInfo()
            _status.value = Status.Downloading
            startDownload()
            true
        } else if (status.value == Status.Paused) {
            _status.value = Status.Downloading
            true
        } else {
            false
        }
    }

    public sealed class Status {
        public data object NotStarted : Status()
        public data object Downloading : Status()
        public data object Paused : Status()
        public data object Succeeded : Status()
        public data class Failed(val error: Throwable) : Status()
    }

    /**
     * Succeeded and Failed are the only terminal states, and result() waits for either one.
     */
    private val Status.isCompleted: Boolean
        get() = this == Status.Succeeded || this is Status.Failed

    private val Status.isPausable: Boolean
        get() = this == Status.Downloading

    /**
     * Finished tasks may be started again, but a Paused or Downloading task may not be restarted
     * from scratch.
     */
    private val Status.isStartable: Boolean
        get() = this == Status.NotStarted || this == Status.Succeeded || this is Status.Failed
}
