package com.sytenix.httpcore.authentication

/**
 * Keeps the credentials of a [NetworkCredentialStore] across sessions.
 */
internal interface PersistentNetworkCredentialStore {

    /**
     * A credential under its store key.
     */
    data class Entry(val key: NetworkCredentialStore.Key, val credential: NetworkCredential)

    suspend fun add(entry: Entry)

    suspend fun getCredentials(): List<Entry>

    suspend fun remove(entry: Entry)

    suspend fun removeAll()
}
