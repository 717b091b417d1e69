/*
 * Serializes authentication challenges so that only one challenge runs at a time. Each enqueue
 * call wraps its challenge in a queue item, sends it to an actor coroutine, and suspends until
 * that item's deferred holds a response. The actor owns the waiting list and the current item.
 * When an item finishes, it posts a message back; the actor prunes the list against the finished
 * item, then starts the oldest item that remains. Network items check the shared credential store
 * before asking a handler, and the store's cleared callback is kept attached to the current store
 * only.
 */
package com.sytenix.httpcore.internal

import android.util.Log
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkCredentialStore
import com.sytenix.mapping.UrlUtils
import java.io.Closeable
import kotlin.properties.Delegates
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

/**
 * The scope hosts the actor and every challenge run it launches, so cancelling the scope cancels
 * them too.
 */
internal class AuthenticationChallengeQueue(private val scope: CoroutineScope) : Closeable {

    /**
     * Each enqueue call reads the handler once, so replacing it affects only challenges enqueued
     * afterwards.
     */
    var arcGISAuthenticationChallengeHandler: ArcGISAuthenticationChallengeHandler? = null

    var networkAuthenticationChallengeHandler: NetworkAuthenticationChallengeHandler? = null

    /**
     * Setting this callback also installs it on the current store, so a later clear of that store
     * calls the new callback.
     */
    var onCredentialStoreCleared: () -> Unit by Delegates.observable({ }) { _, _, onStoreCleared ->
        networkCredentialStore.onStoreCleared = onStoreCleared
    }

    /**
     * Swapping stores fires the cleared callback once, treating the swap as a clear. It then
     * detaches the callback from the old store and attaches it to the new one.
     */
    var networkCredentialStore: NetworkCredentialStore by Delegates.observable(NetworkCredentialStore()) { _, oldCredentialStore, newCredentialStore ->
        onCredentialStoreCleared()
        oldCredentialStore.onStoreCleared = {}
        newCredentialStore.onStoreCleared = onCredentialStoreCleared
    }

    suspend fun enqueue(challenge: NetworkAuthenticationChallenge): NetworkAuthenticationChallengeResponse {
        // The item captures the handler and store that are current at this call.
        val queueItem = NetworkAuthenticationChallengeQueueItem(
            networkAuthenticationChallengeHandler,
            challenge,
            networkCredentialStore
        )
        queueActor.send(QueueMsg.EnqueueChallenge(queueItem))
        // Suspends until invoke or complete resolves the item, possibly after earlier challenges
        // have run.
        return queueItem.awaitResponse()
    }

    suspend fun enqueue(challenge: ArcGISAuthenticationChallenge): ArcGISAuthenticationChallengeResponse {
        val queueItem = ArcGISAuthenticationChallengeQueueItem(
            arcGISAuthenticationChallengeHandler,
            challenge
        )
        queueActor.send(QueueMsg.EnqueueChallenge(queueItem))
        return queueItem.awaitResponse()
    }

    /**
     * Reports back by message rather than touching the actor's state, so currentChallenge and the
     * list are only changed inside the actor coroutine.
     */
    private suspend fun invokeChallenge(challenge: QueueItem) {
        challenge.invoke()
        queueActor.send(QueueMsg.SanitizeQueueAndProceed(challenge))
    }

    override fun close() {
        networkCredentialStore.close()
        // Closing the channel ends the actor's receive loop, and later enqueue sends fail.
        queueActor.close()
    }

    sealed class QueueMsg {
        data class EnqueueChallenge(val challenge: QueueItem): QueueMsg()
        data class SanitizeQueueAndProceed(val challenge: QueueItem): QueueMsg()
    }

    /**
     * matches decides whether two items describe the same challenge. complete copies another
     * item's response into this one and resolves its waiter. invoke produces this item's own
     * response.
     */
    interface QueueItem {
        fun matches(other: QueueItem): Boolean
        fun complete(challenge: QueueItem)
        suspend fun invoke()
    }

    class ArcGISAuthenticationChallengeQueueItem(
        private val handler: ArcGISAuthenticationChallengeHandler?,
        internal val challenge: ArcGISAuthenticationChallenge,
    ): QueueItem {
        /**
         * Stays Cancel until invoke or complete assigns it.
         */
        var response: ArcGISAuthenticationChallengeResponse = ArcGISAuthenticationChallengeResponse.Cancel
            private set
        private val deferred = CompletableDeferred<ArcGISAuthenticationChallengeResponse>()

        suspend fun awaitResponse(): ArcGISAuthenticationChallengeResponse {
            return deferred.await()
        }

        override fun complete(challenge: QueueItem) {
            // Throws IllegalStateException when given a network item, so the two kinds of response
            // are never mixed.
            check(challenge is ArcGISAuthenticationChallengeQueueItem)
            response = challenge.response
            deferred.complete(challenge.response)
        }

        override suspend fun invoke() {
            val result: ArcGISAuthenticationChallengeResponse
            try {
                // Without a handler, the server context of the request URL is logged and the
                // request fails instead of waiting.
                result = handler?.handleArcGISAuthenticationChallenge(challenge) ?: run {
                    Log.i(
                        "ArcGIS Maps SDK",
                        "An ArcGIS authentication error occurred when accessing " +
                                UrlUtils.getServerContext(challenge.requestUrl) + ". An API key or credential may be required. For more information see https://developers.arcgis.com/kotlin/security-and-authentication/."
                    )
                    ArcGISAuthenticationChallengeResponse.ContinueAndFail
                }
            } catch (e: Throwable) {
                response = ArcGISAuthenticationChallengeResponse.ContinueAndFailWithError(e)
                deferred.complete(response)
                return
            }

            response = result
            deferred.complete(result)
        }

        override fun matches(other: QueueItem): Boolean {
            return other is ArcGISAuthenticationChallengeQueueItem && challenge.isMatch(other.challenge)
        }
    }

    class NetworkAuthenticationChallengeQueueItem(
        private val handler: NetworkAuthenticationChallengeHandler?,
        internal val challenge: NetworkAuthenticationChallenge,
        private val networkCredentialStore: NetworkCredentialStore
    ): QueueItem {
        var response: NetworkAuthenticationChallengeResponse = NetworkAuthenticationChallengeResponse.Cancel
            private set
        private val deferred = CompletableDeferred<NetworkAuthenticationChallengeResponse>()

        suspend fun awaitResponse(): NetworkAuthenticationChallengeResponse {
            return deferred.await()
        }

        override fun complete(challenge: QueueItem) {
            check(challenge is NetworkAuthenticationChallengeQueueItem)
            response = challenge.response
            deferred.complete(challenge.response)
        }

        override suspend fun invoke() {
            // A stored credential wins over a proposed one, and either one answers without calling
            // the handler.
            var result: NetworkAuthenticationChallengeResponse? =
                networkCredentialStore.getCredential(challenge)?.let { cached ->
                    NetworkAuthenticationChallengeResponse.ContinueWithCredential(cached)
                } ?: networkCredentialStore.getProposedCredential(challenge)?.let { proposed ->
                    NetworkAuthenticationChallengeResponse.ContinueWithCredential(proposed)
                }

            if (result != null) {
                response = result
                deferred.complete(result)
                return
            }

            try {
                result =
                    handler?.handleNetworkAuthenticationChallenge(challenge) ?: run {
                        val challengeHostname = challenge.hostname
                        // An empty hostname is logged as "unknown".
                        val hostname = challengeHostname.ifEmpty {
                            "unknown"
                        }

                        Log.i(
                            "ArcGIS Maps SDK",
                            "A network authentication error occurred when accessing $hostname. A credential may be required. For more information see https://developers.arcgis.com/kotlin/security-and-authentication/."
                        )
                        NetworkAuthenticationChallengeResponse.ContinueAndFail
                    }
                // Only a ContinueWithCredential result is proposed to the store, under the
                // challenge's hostname. If proposing throws, the catch replaces the handler's
                // answer with an error response.
                proposeCredential(result)
            }
            catch (e: Throwable) {
                result = NetworkAuthenticationChallengeResponse.ContinueAndFailWithError(e)
            }

            response = result
            deferred.complete(result)
        }

        override fun matches(other: QueueItem): Boolean {
            // Two network items match when they share the authentication type and their hostnames
            // are equal ignoring case; for example, "Host.Local" and "host.local" match when the
            // types agree.
            return other is NetworkAuthenticationChallengeQueueItem
                    && other.challenge.networkAuthenticationType == challenge.networkAuthenticationType
                    && challenge.hostname.equals(other.challenge.hostname, ignoreCase = true)
        }

        private suspend fun proposeCredential(result: NetworkAuthenticationChallengeResponse) {
            if (result is NetworkAuthenticationChallengeResponse.ContinueWithCredential) {
                networkCredentialStore.propose(challenge.hostname, result.credential)
            }
        }

    }

    // Runs one challenge at a time; the others wait in the queue until it completes.
    private val queueActor = scope.actor<QueueMsg> {
        // currentChallenge is non-null while a run is in flight, and the list holds the waiting
        // items newest first.
        var currentChallenge: QueueItem? = null
        val queue = mutableListOf<QueueItem>()

        with(queue) {
            for (msg in channel) when (msg) {
                is QueueMsg.EnqueueChallenge -> {
                    if (currentChallenge == null) {
                        currentChallenge = msg.challenge
                        // launch makes the run a child of the actor, so the loop keeps receiving
                        // messages while the handler works.
                        launch { invokeChallenge(msg.challenge) }
                    } else {
                        // Inserting at index 0 keeps the oldest item last, which gives first-in,
                        // first-out order. For example, if A runs while B and then C arrive, the
                        // list is [C, B] and B starts next.
                        queue.add(0, msg.challenge)
                    }
                }
                is QueueMsg.SanitizeQueueAndProceed -> {
                    currentChallenge = null
                    val completedCurrent = msg.challenge
                    // Pruning happens before the next item is picked, so the choice only sees what
                    // remains.
                    queue.sanitizeChallenges(completedCurrent)
                    queue.lastOrNull()?.let { nextChallenge ->
                        queue.remove(nextChallenge)
                        currentChallenge = nextChallenge
                        launch { invokeChallenge(nextChallenge) }
                    }
                }
            }
        }
    }

    init {
        // An observable delegate does not fire for its initial value, so the first store receives
        // the callback here, after the property initializers above have run.
        networkCredentialStore.onStoreCleared = onCredentialStoreCleared
    }

}
