package com.sytenix.httpcore.internal

private const val AUTHENTICATION_DOC_LINK =
    "https://docs.example/kotlin/security-and-authentication/"

/**
 * Removes every queued item that matches [challenge] and completes it with [challenge].
 */
internal fun MutableList<AuthenticationChallengeQueue.QueueItem>.sanitizeChallenges(
    challenge: AuthenticationChallengeQueue.QueueItem
) {
    val iterator = iterator()
    while (iterator.hasNext()) {
        val nextItem = iterator.next()
        if (nextItem.matches(challenge)) {
            // Removal goes through the iterator, so the list can shrink mid-loop without a
            // ConcurrentModificationException.
            iterator.remove()
            nextItem.complete(challenge)
        }
    }
}
