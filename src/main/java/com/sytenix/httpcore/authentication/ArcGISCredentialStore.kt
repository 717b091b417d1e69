package com.sytenix.httpcore.authentication

import com.sytenix.exceptions.ArcGISAuthenticationException
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAllCredentialsRemovedCallbackListener
import com.sytenix.internal.jni.CoreArcGISCredentialStore
import com.sytenix.internal.jni.CoreCredentialAddedCallbackListener
import com.sytenix.internal.jni.CoreCredentialRemovedCallbackListener
import com.sytenix.internal.jni.CoreCredentialUpdatedCallbackListener
import com.sytenix.internal.kotlinextensions.createSupervisorScope
import com.sytenix.internal.kotlinextensions.throwIfNotIn
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable

import java.io.Closeable
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A store of ArcGIS credentials, added by calls to the [add] methods.
 *
 * A [persistentStore] can be supplied that will be used to store the credentials. It is kept
 * up to date with the changes made to this store.
 */
public class ArcGISCredentialStore internal constructor(
    internal val coreArcGISCredentialStore: CoreArcGISCredentialStore
) : Closeable {

    /**
     * Creates an instance of CredentialStore.
     */
    public constructor() : this(CoreArcGISCredentialStore())

    /**
     * Underlying [PersistentArcGISCredentialStore] used to persist the credential store.
     * The default is `null`.
     */
    private var _persistentStore: PersistentArcGISCredentialStore? = null
    internal val persistentStore: PersistentArcGISCredentialStore?
        get() = _persistentStore

    /**
     * The coroutine scope in which the persistent store is kept up to date with the changes
     * made to this store.
     */
    private var scope: CoroutineScope = createSupervisorScope()

    /**
     * With no replay and an effectively unbounded extra buffer, tryEmit never suspends or fails,
     * so the native callbacks never block. Events emitted while nothing is collecting are
     * discarded, not queued.
     */
    private val _credentialStoreChanged =
        MutableSharedFlow<StoreChangedEvent>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Emits events when the credential store is changed.
     */
    public val credentialStoreChanged: SharedFlow<StoreChangedEvent> = _credentialStoreChanged.asSharedFlow()

    private val credentialAddedCallbackListener = CoreCredentialAddedCallbackListener { coreCredential, contextVal ->
        val arcGISCredential = ArcGISCredential.Factory.convertToPublic(coreCredential)!!
        // The key is built from the credential together with the native context value, so
        // listeners receive the same Key type that is persisted.
        val key = createKey(arcGISCredential, contextVal)
        _credentialStoreChanged.tryEmit(
            StoreChangedEvent(StoreChangedEvent.Action.CredentialAdded(arcGISCredential, key))
        )
    }

    private val credentialRemovedCallbackListener =
        CoreCredentialRemovedCallbackListener { coreCredential, contextVal ->
            val arcGISCredential = ArcGISCredential.Factory.convertToPublic(coreCredential)!!
            val key = createKey(arcGISCredential, contextVal)
            _credentialStoreChanged.tryEmit(
                StoreChangedEvent(StoreChangedEvent.Action.CredentialRemoved(arcGISCredential, key))
            )
        }

    private val credentialUpdatedCallbackListener =
        CoreCredentialUpdatedCallbackListener { coreCredential, contextVal ->
            val arcGISCredential = ArcGISCredential.Factory.convertToPublic(coreCredential)!!
            val key = createKey(arcGISCredential, contextVal)
            _credentialStoreChanged.tryEmit(
                StoreChangedEvent(StoreChangedEvent.Action.CredentialUpdated(arcGISCredential, key))
            )
        }

    /**
     * This event carries no credential or key. A persistent store must clear everything on
     * receiving it.
     */
    private val allCredentialsRemovedCallbackListener = CoreAllCredentialsRemovedCallbackListener {
        _credentialStoreChanged.tryEmit(
            StoreChangedEvent(StoreChangedEvent.Action.AllCredentialsRemoved)
        )
    }

    /**
     * Without a persistent store nothing collects, so change events only reach outside
     * subscribers.
     */
    private fun subscribeCredentialStoreChanged() {
        // If there's a persistent store, it needs to reflect the events of
        // credential added / removed on this credential store
        persistentStore?.let { persistentStore ->
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // The collector runs until the scope is cancelled. A failure in update ends this
                // collection, but under a supervisor scope it does not cancel sibling coroutines.
                credentialStoreChanged.collect { event ->
                    persistentStore.update(event)
                }
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so the listener properties
     * above are already set here. Moving this block above them would register uninitialized
     * listeners.
     */
    init {
        coreArcGISCredentialStore.setCredentialAddedCallback(credentialAddedCallbackListener)
        coreArcGISCredentialStore.setCredentialRemovedCallback(credentialRemovedCallbackListener)
        coreArcGISCredentialStore.setCredentialUpdatedCallback(credentialUpdatedCallbackListener)
        coreArcGISCredentialStore.setAllCredentialsRemovedCallback(allCredentialsRemovedCallbackListener)
    }

    /**
     * Adds a credential into the store.
     * @param arcGISCredential the credential to add into the store
     */
    public fun add(arcGISCredential: ArcGISCredential) {
        // Added credentials fire the added callback, which emits CredentialAdded to any active
        // collector.
        coreArcGISCredentialStore.add(arcGISCredential.coreArcGISCredential)
    }

    /**
     * Adds a credential for a specific URL to the store.
     *
     * @param arcGISCredential the credential to be added to the store
     * @param url the url that is protected and will use the provided arcGISCredential
     * @return [Result] on adding the credential to the credential store.
     * A [Result.failure] will contain an [ArcGISAuthenticationException.CredentialCannotBeSharedException]
     * if the credential cannot be shared for the provided [url].
     */
    public fun add(arcGISCredential: ArcGISCredential, url: String): Result<Unit> {
        // Only CredentialCannotBeSharedException is returned as a failure; any other exception is
        // rethrown to the caller.
        val result = runCatching { coreArcGISCredentialStore.addForURL(arcGISCredential.coreArcGISCredential, url) }
        return result.throwIfNotIn(ArcGISAuthenticationException.CredentialCannotBeSharedException::class)
    }

    /**
     * Called by the consumer to release any resources.
     */
    override fun close() {
        // This cancels the job of whatever scope the store holds, which stops the persistence
        // collector. When the scope was passed into create, the caller's scope is cancelled too.
        scope.coroutineContext.cancel()
    }

    /**
     * Gets a specific credential from the store, if it has one available for the given url.
     * @param url the url of the credential
     * @return the credential for the given url, or null
     */
    public fun getCredential(url: String): ArcGISCredential? {
        // Returns null when the native store has no credential for the url.
        return ArcGISCredential.Factory.convertToPublic(coreArcGISCredentialStore.getCredential(url))
    }

    /**
     * List of credentials from the store.
     */
    public fun getCredentials(): List<ArcGISCredential> {
        return coreArcGISCredentialStore.credentials.convertToPublic()
    }

    /**
     * Removes a credential.
     * @param arcGISCredential the credential to be removed
     * @return if true, it's removed from the store. If false no credential was available to be removed.
     */
    public fun remove(arcGISCredential: ArcGISCredential): Boolean {
        return coreArcGISCredentialStore.remove(arcGISCredential.coreArcGISCredential)
    }

    /**
     * Removes all credentials from the store.
     */
    public fun removeAll() {
        coreArcGISCredentialStore.removeAll()
    }

    /**
     * Removes cached credentials of all types for a specific URL, if any exist.
     * @param url the url base for which credentials should be removed
     * @return the list of removed credentials
     */
    public fun removeCredentials(url: String): List<ArcGISCredential> {
        // An empty list means nothing matched the url.
        return coreArcGISCredentialStore.removeCredentials(url).convertToPublic()
    }

    public companion object {

        /**
         * Create an instance of [ArcGISCredentialStore], optionally supplying a [persistentStore].
         *
         * @param scope The coroutine scope in which the persistent store is kept up to date.
         * @param persistentStore The persistent credential store.
         * @return A [ArcGISCredentialStore] instance that has optionally been initialized
         */
        internal suspend fun create(
            scope: CoroutineScope,
            persistentStore: PersistentArcGISCredentialStore? = null
        ): Result<ArcGISCredentialStore> {
            return runCatching {
                val store = ArcGISCredentialStore()
                // The persistent store and scope are assigned before any credential is added so
                // that subscribeCredentialStoreChanged, run afterwards, sees both.
                store._persistentStore = persistentStore
                store.scope = scope
                // Keys decide how each saved credential is re-added: a server context key uses the
                // plain add, and a URL key re-binds the credential to that URL. The Result of the
                // URL add is not checked here.
                persistentStore?.getCredentials()?.forEach {
                    when (val keyFromEntry = it.key) {
                        is Key.ServerContext -> store.add(it.credential)
                        is Key.Url -> {
                            store.add(
                                it.credential,
                                keyFromEntry.url
                            )
                        }
                    }
                }
                // Subscribing only after the saved credentials have been re-added means those adds
                // emit while nothing collects. They are therefore not written back into the
                // persistent store they were just read from.
                store.subscribeCredentialStoreChanged()
                store
            }.onFailure {
                // cancellation is propagated instead of being returned as a failure
                if (it is CancellationException) throw it
            }
        }

        /**
         * Create an instance of [ArcGISCredentialStore], optionally supplying a [persistentStore].
         *
         * @param persistentStore The persistent credential store.
         * @return A [ArcGISCredentialStore] instance that has optionally been initialized
         */
        internal suspend fun create(
            persistentStore: PersistentArcGISCredentialStore? = null
        ): Result<ArcGISCredentialStore> {
            // This creates a new supervisor scope owned by the store, so close cancels only the
            // store's own work.
            return create(createSupervisorScope(), persistentStore)
        }

        /**
         * Creates an instance of [EncryptedPersistentArcGISCredentialStore] and then an
         * [ArcGISCredentialStore] that uses it as its [persistentStore].
         *
         * @return An [ArcGISCredentialStore] instance that has been initialized
         */
        public suspend fun createWithPersistence(): Result<ArcGISCredentialStore> {
            // A failure creating the encrypted store is returned as a Result rather than thrown,
            // matching the Result returned by create.
            val persistentStore = try {
                EncryptedPersistentArcGISCredentialStore.create()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return Result.failure(e)
            }
            return create(persistentStore)
        }
    }

    /**
     * An event emitted when the credential store changes.
     */
    public data class StoreChangedEvent(public val action: Action) {
        /**
         * Represents the change action applied to the credential store.
         */
        public sealed class Action {
            /**
             * A credential was added.
             */
            public data class CredentialAdded(val addedCredential: ArcGISCredential, val key: Key) : Action()

            /**
             * A credential was removed.
             */
            public data class CredentialRemoved(val removedCredential: ArcGISCredential, val key: Key) : Action()

            /**
             * A credential was updated.
             */
            public data class CredentialUpdated(val updatedCredential: ArcGISCredential, val key: Key) : Action()

            /**
             * All credentials were removed.
             */
            public object AllCredentialsRemoved : Action()
        }
    }

    /**
     * Represents the key that is used to store a credential in a store.
     */
    @Serializable
    public sealed class Key : JsonSerializable {

        override fun toJson(): String = Json.encodeToString(serializer(), this)

        /**
         * Represents the key for a server context origin.
         * @param serverContext The server context of the credential.
         */
        @Serializable
        @SerialName("servercontext")
        public data class ServerContext(val serverContext: String) : Key()

        /**
         * Represents the key for a Url origin.
         * @param url The url that is protected and will use the supplied credential.
         */
        @Serializable
        @SerialName("url")
        public data class Url(val url: String) : Key()

        internal companion object {
            /**
             * Creates a [Key] from its JSON [String], or returns null if it cannot be decoded.
             */
            fun fromJsonOrNull(json: String): Key? {
                // Malformed JSON, an unknown "type" value, or a missing field yields null instead
                // of an exception.
                return runCatching {
                    Json.decodeFromString(serializer(), json)
                }.getOrNull()
            }
        }
    }

    public object Factory : WrappingFactory<CoreArcGISCredentialStore, ArcGISCredentialStore>(::ArcGISCredentialStore)
}
