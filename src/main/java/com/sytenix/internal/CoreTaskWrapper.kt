/*
 * Suspends a coroutine on a native asynchronous task until the task completes.
 */
package com.sytenix.internal

import com.sytenix.internal.jni.CoreCompletedCallbackListener
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTask
import com.sytenix.internal.wrapping.ArcGISFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Wraps a [CoreTask] so that its result can be awaited.
 */
internal class CoreTaskWrapper private constructor(private val coreTask: CoreTask) {

    /**
     * Waits for the task and ignores its result; throws the task's error if it failed.
     */
    suspend fun await() {
        awaitElement { }
    }

    /**
     * Waits for the task and returns its result element converted by [toPublic]; throws the
     * task's error, converted to the public exception, if it failed. Cancelling the coroutine
     * cancels the task.
     */
    suspend fun <T> await(toPublic: (CoreElement) -> T): T = awaitElement { toPublic(it!!) }

    /** As [await]; a task that completes without a result element gives [toPublic] null. */
    private suspend fun <T> awaitElement(toPublic: (CoreElement?) -> T): T =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { coreTask.cancel() }
            coreTask.setCompletedCallback(CoreCompletedCallbackListener {
                val error = coreTask.error
                if (error != null) {
                    continuation.resumeWithException(error.use { it.convertToPublic() })
                } else {
                    val result = runCatching { coreTask.result.use { element -> toPublic(element) } }
                    result.fold({ continuation.resume(it) }, { continuation.resumeWithException(it) })
                }
            })
        }

    internal object Factory : ArcGISFactory<CoreTask, CoreTaskWrapper>() {
        override fun convertToPublic(coreObject: CoreTask?): CoreTaskWrapper? =
            coreObject?.let { CoreTaskWrapper(it) }
    }
}
