/*
 * Decodes JSON strings whose content needs an outside resource, by running a setup action on a
 * shared lockable serializer and then decoding while holding that serializer's mutex. Because
 * setup and decode happen inside one lock hold, another caller cannot swap the resource between
 * them. decodePortalItemsSearchResults is the portal-search case, which installs a Portal before
 * decoding search results.
 */
package com.sytenix.internal.io

import com.sytenix.mapping.PortalItemStringSerializer
import com.sytenix.portal.Portal
import com.sytenix.portal.internal.PortalItemsSearchResults
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * Decodes [encodedString] with [serializer] while holding the lock of [lockableStringSerializer].
 *
 * This function ensures that the object will deserialize in a thread-safe manner with respect to the
 * resource that is set on the [lockableStringSerializer].
 *
 * @param serializer the deserialization strategy used to decode the string
 * @param encodedString the encoded string to decode
 * @param lockableStringSerializer The lockable [LockableStringSerializer]
 * @param resourceAction The action performed on the [lockableStringSerializer] while it is locked, before decoding.
 */
public suspend fun <T, S: Any, R> Json.decodeFromStringWithLockingStringSerializer(
        serializer: DeserializationStrategy<T>,
        encodedString: String,
        lockableStringSerializer: LockableStringSerializer<S, R>,
        resourceAction: LockableStringSerializer<S, R>.() -> Unit = {}
): T = lockableStringSerializer.lock.withLock {
    // sets the resource on the LockableStringSerializer
    lockableStringSerializer.resourceAction()
    // Decoding must stay inside the lock: the serializer's resource is shared, so another
    // coroutine could replace it if decoding ran after release. Neither the action nor decoding
    // may take this same kotlinx Mutex, since it is not reentrant and would suspend forever.
    decodeFromString(serializer, encodedString)
}

/**
 * Decodes a string into [PortalItemsSearchResults].
 *
 * @param encodedString the encoded string of [PortalItemsSearchResults] to decode
 * @param portal the [Portal] resource to set to the [PortalItemStringSerializer]
 */
internal suspend fun Json.decodePortalItemsSearchResults(
        encodedString: String,
        portal: Portal,
): PortalItemsSearchResults = decodeFromStringWithLockingStringSerializer(
        PortalItemsSearchResults.serializer(),
        encodedString,
        PortalItemStringSerializer
) {
    // This runs under the lock, so the Portal set here stays on PortalItemStringSerializer for
    // this whole decode.
    resource = portal
}
