package com.sytenix.httpcore.authentication

/**
 * Keeps the credentials of an [ArcGISCredentialStore] across sessions.
 */
public interface PersistentArcGISCredentialStore {

    /**
     * A credential under its store key.
     */
    public data class Entry(val key: ArcGISCredentialStore.Key, val credential: ArcGISCredential)

    public suspend fun add(entry: Entry)

    public suspend fun getCredentials(): List<Entry>

    public suspend fun remove(entry: Entry)

    public suspend fun removeAll()

    public suspend fun update(entry: Entry)
}
