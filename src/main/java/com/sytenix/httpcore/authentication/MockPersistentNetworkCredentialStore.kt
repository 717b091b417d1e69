/*
 * Stores network credential entries in an in-memory map and, after each change, publishes the
 * map's size through a separate state flow for each operation, so tests can observe the changes.
 */
package com.sytenix.httpcore.authentication

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A mock persistent Network credential store.
 *
 * @property credentials The credentials to use.
 */
internal class MockPersistentNetworkCredentialStore(
    val credentials: MutableMap<NetworkCredentialStore.Key, NetworkCredential> = mutableMapOf()
) : PersistentNetworkCredentialStore {
    /**
     * All three flows start at the initial map size. A StateFlow does not emit a value equal to
     * its current one, so an operation that leaves the size unchanged produces no new emission.
     */
    val credentialAdded = MutableStateFlow(credentials.size)
    val credentialRemoved = MutableStateFlow(credentials.size)
    val allCredentialsRemoved = MutableStateFlow(credentials.size)

    override suspend fun getCredentials(): List<PersistentNetworkCredentialStore.Entry> =
        credentials.map { (k, v) ->
            PersistentNetworkCredentialStore.Entry(k, v)
        }

    override suspend fun add(entry: PersistentNetworkCredentialStore.Entry) {
        credentials[entry.key] = entry.credential
        // For example, adding one key to an empty map moves credentialAdded from 0 to 1, while
        // adding the same key again keeps it at 1.
        credentialAdded.value = credentials.size
    }

    override suspend fun remove(entry: PersistentNetworkCredentialStore.Entry) {
        credentials.remove(entry.key)
        credentialRemoved.value = credentials.size
    }

    override suspend fun removeAll() {
        credentials.clear()
        allCredentialsRemoved.value = credentials.size
    }
}
