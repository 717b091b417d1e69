package com.sytenix.httpcore.internal

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.NetworkCredentialStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Passes [ArcGISAuthenticationChallenge] and [NetworkAuthenticationChallenge] objects to an
 * authentication challenge queue, whose handlers respond to them.
 */
public class AuthenticationDispatcher {

    /**
     * The queue that manages the interactive authentication challenges of this dispatcher.
     */
    private val challengeQueue: AuthenticationChallengeQueue by lazy {
        // The queue is bound to ArcGISEnvironment.scope, the same scope that launches ArcGIS
        // challenge handling below.
        AuthenticationChallengeQueue(ArcGISEnvironment.scope)
    }

    /**
     * The authentication challenge handler that will respond to
     * [ArcGISAuthenticationChallenge]s.
     */
    public var arcGISAuthenticationChallengeHandler: ArcGISAuthenticationChallengeHandler?
        by challengeQueue::arcGISAuthenticationChallengeHandler

    /**
     * The network authentication challenge handler that will respond to
     * [NetworkAuthenticationChallenge]s.
     */
    public var networkAuthenticationChallengeHandler: NetworkAuthenticationChallengeHandler?
        by challengeQueue::networkAuthenticationChallengeHandler

    /**
     * The store for network credentials and identities to be used in authentication.
     */
    public var networkCredentialStore: NetworkCredentialStore
        by challengeQueue::networkCredentialStore

    /**
     * A callback invoked when the network credential store is cleared.
     */
    public var onNetworkCredentialStoreCleared: () -> Unit
        by challengeQueue::onCredentialStoreCleared

    /**
     * Handles ArcGIS challenges in an async manner.
     */
    public fun handleArcGISChallengeAsync(challenge: ArcGISAuthenticationChallenge): Job =
        ArcGISEnvironment.scope.launch(Dispatchers.Default) {
            // Runs on Dispatchers.Default inside ArcGISEnvironment.scope, so the caller gets the
            // Job back at once and the challenge is answered later.
            val queue = challengeQueue
            try {
                // Suspends until a response for this challenge is available.
                val challengeResponse = queue.enqueue(challenge)
                // Each response kind maps to the matching challenge call, so one of them runs per
                // response.
                when (challengeResponse) {
                    is ArcGISAuthenticationChallengeResponse.ContinueWithCredential -> {
                        challenge.continueWithCredential(challengeResponse.credential)
                    }

                    is ArcGISAuthenticationChallengeResponse.ContinueAndFailWithError -> {
                        challenge.continueAndFailWithError(challengeResponse.error)
                    }

                    is ArcGISAuthenticationChallengeResponse.ContinueAndFail -> {
                        challenge.continueAndFail()
                    }

                    is ArcGISAuthenticationChallengeResponse.Cancel -> {
                        challenge.cancel()
                    }
                }
            } catch (t: Throwable) {
                // A throw from the queue or any of those calls, cancellation included, fails the
                // challenge with the thrown error instead of escaping the job.
                challenge.continueAndFailWithError(t)
            }
        }

    /**
     * Handles the challenge and returns a response.
     */
    public suspend fun handleNetworkAuthenticationChallenge(
        challenge: NetworkAuthenticationChallenge
    ) = challengeQueue.enqueue(challenge)
}
