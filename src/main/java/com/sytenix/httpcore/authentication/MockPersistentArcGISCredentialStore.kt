/*
 * Keeps ArcGIS credential entries in an in-memory map and lets test code suspend until a given
 * kind of change happens. Each mutating method edits the map and then completes its own
 * CompletableDeferred, and the matching await function resumes once that has happened.
 */
package com.sytenix.httpcore.authentication

import kotlinx.coroutines.CompletableDeferred

/**
 * A mock persistent ArcGIS credential store.
 */
internal class MockPersistentArcGISCredentialStore(
    val credentials: MutableMap<ArcGISCredentialStore.Key, ArcGISCredential> = mutableMapOf()
) : PersistentArcGISCredentialStore {
    /**
     * Each deferred completes only once, and later complete calls do nothing. So each await
     * function signals only the first add, remove, update or removeAll, and afterwards it returns
     * immediately.
     */
    private val deferredAdd = CompletableDeferred<Unit>()
    private val deferredRemove = CompletableDeferred<Unit>()
    private val deferredUpdate = CompletableDeferred<Unit>()
    private val deferredRemoveAll = CompletableDeferred<Unit>()

    /**
     * Builds a new list from the map at call time, so later map changes do not alter the returned
     * list.
     */
    override suspend fun getCredentials(): List<PersistentArcGISCredentialStore.Entry> =
        credentials.map { (key, credential) ->
            PersistentArcGISCredentialStore.Entry(key, credential)
        }

    override suspend fun add(entry: PersistentArcGISCredentialStore.Entry) {
        credentials[entry.key] = entry.credential
        deferredAdd.complete(Unit)
    }

    override suspend fun remove(entry: PersistentArcGISCredentialStore.Entry) {
        credentials.remove(entry.key)
        deferredRemove.complete(Unit)
    }

    override suspend fun removeAll() {
        credentials.clear()
        deferredRemoveAll.complete(Unit)
    }

    /**
     * Writes the map exactly like add but completes the update signal, so awaitAdd does not resume
     * on an update.
     */
    override suspend fun update(entry: PersistentArcGISCredentialStore.Entry) {
        credentials[entry.key] = entry.credential
        deferredUpdate.complete(Unit)
    }

    suspend fun awaitAdd() {
        deferredAdd.await()
    }

    suspend fun awaitRemove() {
        deferredRemove.await()
    }

    suspend fun awaitUpdate() {
        deferredUpdate.await()
    }

    suspend fun awaitRemoveAll() {
        deferredRemoveAll.await()
    }
}
