package com.sytenix.portal

import com.sytenix.LoadStatus
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreLoadable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Serializes load and retry attempts behind one Mutex, so only one coroutine at a time fetches
 * PortalInfo and runs the core load.
 */
internal class PortalLoader(corePortal: CoreLoadable) :
    LoadableImplWithCore(corePortal) {
    /**
     * The portal to load.
     */
    lateinit var portal: Portal

    /**
     * Controls access to the critical code in the [load] and [retryLoad]
     * lambdas by only allowing for 1 to execute at a time.
     */
    private val mutex = Mutex()

    /**
     * Stores the loaded PortalInfo for inference in [load] and [retryLoad] methods.
     */
    private var loadableData: PortalInfo? = null

    /**
     * Loads the loadable object. This is an asynchronous method. If the object is already loaded
     * this is a no-op that returns asynchronously. If the object fails to load and you want to
     * retry, [retryLoad] must be called.
     */
    override suspend fun load(): Result<Unit> {
        // Any non-cancellation throwable, including one from the lock sections, becomes a
        // FailedToLoad status and a failed Result instead of propagating.
        return try {
            when (val status = loadStatus.value) {
                is LoadStatus.FailedToLoad -> Result.failure(status.error)
                is LoadStatus.Loaded -> Result.success(Unit)
                is LoadStatus.Loading -> {
                    // waits for the existing loading attempt to complete,
                    // then returns the Result of that attempt
                    loadStatus.takeWhile { !it.isTerminal() }.collect()
                    // The lock is taken only after a terminal status arrives, so the status read
                    // here is final rather than a value the loading coroutine is still changing.
                    mutex.withLock {
                        when (val terminalStatus = loadStatus.value) {
                            is LoadStatus.FailedToLoad -> Result.failure(terminalStatus.error)
                            is LoadStatus.Loaded -> Result.success(Unit)
                            else -> throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                        }
                    }
                }
                is LoadStatus.NotLoaded -> mutex.withLock {
                    // critical section starts here, withLock ensures only
                    // one coroutine can perform load or retry at a time.

                    // another coroutine may have finished loading while this one waited for the lock
                    if (loadStatus.value != LoadStatus.NotLoaded) {
                        // Re-reads the status under the lock, because a coroutine that held the
                        // lock first may already have reached a terminal status.
                        return@withLock when (val terminalStatus = loadStatus.value) {
                            is LoadStatus.FailedToLoad -> Result.failure(terminalStatus.error)
                            is LoadStatus.Loaded -> Result.success(Unit)
                            else -> throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                        }
                    }

                    // if we need to, update the status flow to loading.
                    // note that only the calling thread that locks the mutex can
                    // proceed to this code, so we don't have to worry about other
                    // threads updating the status at the same position out of sync with this thread
                    updateStatus(LoadStatus.Loading)

                    // store PortalInfo obtained from the authentication mode check
                    val portalInfoResult =
                        portal.fetchPortalInfo(portal.getAuthenticationMode())
                            // Validate the portal info.
                            .reloadPortalInfoIfNeeded(portal)
                    // If fetching or validating PortalInfo fails, the status becomes FailedToLoad
                    // and the core load is never started.
                    if (portalInfoResult.isFailure) {
                        portalInfoResult.exceptionOrNull()!!.let {
                            updateStatus(LoadStatus.FailedToLoad(it))
                            return@withLock Result.failure(it)
                        }
                    }
                    loadableData = portalInfoResult.getOrNull()

                    // load the portal internals with JNI
                    val loadResult = super.load()

                    // `also` returns the non-null throwable, so the `?:` branch runs only when the
                    // core load succeeded and the portal receives the cached PortalInfo. On
                    // failure the cache is cleared and the portal receives the error.
                    loadResult.exceptionOrNull()?.also {
                        loadableData = null
                        // notify the portal that loading failed with this exception
                        portal.setPortalInfoOrError(null, it)
                    } ?: portal.setPortalInfoOrError(portalInfo = loadableData, null)

                    // The core load Result is returned unchanged.
                    loadResult
                    // critical section ends here.
                }
            }
        } catch (e: Throwable) {
            // cancellation exceptions must be rethrown
            if (e is CancellationException) throw e
            // update the status StateFlow with the error information
            updateStatus(LoadStatus.FailedToLoad(e))
            // Callers get the failure as a value; only CancellationException escapes.
            Result.failure(e)
        }
    }

    /**
     * Retries loading the loadable object. This should be called if [load] completes with an
     * error. This is an asynchronous method.
     */
    override suspend fun retryLoad(): Result<Unit> {
        return try {
            // Unlike load, a FailedToLoad status starts a new attempt instead of returning the
            // stored error.
            when (val status = loadStatus.value) {
                is LoadStatus.Loaded -> Result.success(Unit)
                is LoadStatus.Loading -> {
                    // waits for the existing loading attempt to complete,
                    // then returns the Result of that attempt
                    loadStatus.takeWhile { !it.isTerminal() }.collect()
                    mutex.withLock {
                        when (val terminalStatus = loadStatus.value) {
                            is LoadStatus.FailedToLoad -> Result.failure(terminalStatus.error)
                            is LoadStatus.Loaded -> Result.success(Unit)
                            else -> throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                        }
                    }
                }
                is LoadStatus.NotLoaded, is LoadStatus.FailedToLoad -> mutex.withLock {
                    // critical section starts here, withLock ensures only
                    // one coroutine can perform load or retry at a time.

                    // another coroutine may have finished loading while this one waited for the lock
                    if (loadStatus.value != LoadStatus.NotLoaded && loadStatus.value !is LoadStatus.FailedToLoad) {
                        // FailedToLoad passes this check so that retrying starts a new attempt.
                        // Only a status that changed to Loaded while waiting returns early.
                        return@withLock when (val terminalStatus = loadStatus.value) {
                            is LoadStatus.FailedToLoad -> Result.failure(terminalStatus.error)
                            is LoadStatus.Loaded -> Result.success(Unit)
                            else -> throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                        }
                    }

                    // Loading is set while the lock is held, so callers arriving now take the
                    // Loading branch and wait for this attempt instead of starting another.
                    updateStatus(LoadStatus.Loading)

                    // store PortalInfo obtained from the authentication mode check
                    val portalInfoResult =
                        portal.fetchPortalInfo(portal.getAuthenticationMode())
                            // Validate the portal info.
                            .reloadPortalInfoIfNeeded(portal)
                    // If fetching or validating PortalInfo fails, the status becomes FailedToLoad
                    // and the core load is never started.
                    if (portalInfoResult.isFailure) {
                        portalInfoResult.exceptionOrNull()!!.let {
                            updateStatus(LoadStatus.FailedToLoad(it))
                            return@withLock Result.failure(it)
                        }
                    }
                    loadableData = portalInfoResult.getOrNull()

                    // load the portal internals with JNI
                    val loadResult = super.retryLoad()

                    loadResult.exceptionOrNull()?.also {
                        loadableData = null
                        // notify the portal that loading failed with this exception
                        portal.setPortalInfoOrError(null, it)
                    } ?: portal.setPortalInfoOrError(portalInfo = loadableData, null)

                    // The core retry Result is returned unchanged.
                    loadResult
                    // critical section ends here.
                }
            }
        } catch (e: Throwable) {
            // cancellation exceptions must be rethrown
            if (e is CancellationException) throw e
            // update the status StateFlow with the error information
            updateStatus(LoadStatus.FailedToLoad(e))
            Result.failure(e)
        }
    }

}
