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

/**
 * Updates this credential store using the event information.
 */
internal suspend fun PersistentNetworkCredentialStore.update(event: NetworkCredentialStore.StoreChangedEvent) =
    when (val action = event.action) {
        is NetworkCredentialStore.StoreChangedEvent.Action.CredentialAdded ->
            add(PersistentNetworkCredentialStore.Entry(action.key, action.addedCredential))
        is NetworkCredentialStore.StoreChangedEvent.Action.CredentialUpdated ->
            add(PersistentNetworkCredentialStore.Entry(action.key, action.updatedCredential))
        is NetworkCredentialStore.StoreChangedEvent.Action.AllCredentialsRemoved -> removeAll()
    }
