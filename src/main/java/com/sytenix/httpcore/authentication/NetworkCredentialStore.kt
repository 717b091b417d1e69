package com.sytenix.httpcore.authentication

import com.sytenix.internal.kotlinextensions.createSupervisorScope
import kotlinx.coroutines.SupervisorJob
import com.sytenix.io.JsonSerializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.Closeable
import java.util.Locale

/**
 * An in-memory store of credentials. A system of cache can be implemented by passing in an
 * implementation of the interface [PersistentNetworkCredentialStore].
 */
public class NetworkCredentialStore internal constructor(private val scope: CoroutineScope,
  internal val persistentStore: PersistentNetworkCredentialStore? = null) : Closeable {

  /**
   * Without a persistent store, credentials exist only in memory for the life of this instance.
   */
  constructor() : this(createSupervisorScope())

  /**
   * StoreMsg represents the commands that can be executed on the NetworkCredentialStore class.
   */
  internal sealed class StoreMsg {

    // Responses are typed Any? so one deferred type serves every command. Each caller casts the
    // result to the type its command produces.
    data class Propose(val credential: NetworkCredential, val key: Key, val response: CompletableDeferred<Any?>) :
      StoreMsg()

    data class PutValid(val credential: NetworkCredential, val key: Key, val response: CompletableDeferred<Any?>) :
      StoreMsg()

    // Sent by a proposed credential's validation coroutine once its validation ends.
    data class Validated(val credential: NetworkCredential, val key: Key) : StoreMsg()

    data class GetCredential(
      val challenge: NetworkAuthenticationChallenge, val response: CompletableDeferred<Any?>,
      val credentialStoreType: CredentialStoreType
    ) : StoreMsg()

    data class GetCredentials(val hostname: String, val response: CompletableDeferred<Any?>) : StoreMsg()

    // Clears both the valid and the proposed credentials.
    data class RemoveAll(val response: CompletableDeferred<Any?>) : StoreMsg()

    // Reports the size of one map only, chosen by credentialStoreType.
    data class GetSize(val response: CompletableDeferred<Any?>, val credentialStoreType: CredentialStoreType) :
      StoreMsg()

    // Selects which of the two credential maps a command works on
    sealed class CredentialStoreType {
      // The credential store that contains valid credentials
      object Valid : CredentialStoreType()

      // The credential store that contains pending (or proposed) credentials
      object Proposed : CredentialStoreType()
    }
  }

  /**
   * The key is used to identify a credential
   * @param hostname The hostname (see Uri) identifier of the server
   * @param type Refers to the type of authorization that is requested
   */
  @Serializable
  internal data class Key private constructor(val hostname: String, val type: NetworkAuthenticationType) :
    JsonSerializable {

    override fun toJson(): String {
      return Json.encodeToString(Key.serializer(), this)
    }

    companion object {
      fun fromJsonOrNull(json: String): Key? {
        return try {
          Json.decodeFromString(Key.serializer(), json)
        } catch (e: Throwable) {
          null
        }
      }

      fun create(hostname: String, type: NetworkAuthenticationType): Key {
        // Hostnames are lowercased so lookups do not depend on case. The private constructor makes
        // create the only way to build a key in code. JSON decoding bypasses it.
        return Key(hostname.lowercase(Locale.getDefault()), type)
      }
    }
  }

  /**
   * The [StoreChangedEvent] is raised when the credential store changes
   * @param action The [Action] that triggered the event.
   */
  internal data class StoreChangedEvent(val action: Action) {

    sealed class Action {

      data class CredentialAdded internal constructor(val key: Key, val addedCredential: NetworkCredential) : Action()

      data class CredentialUpdated internal constructor(val key: Key, val updatedCredential: NetworkCredential) :
        Action()

      /**
       * Indicates that all the credentials have been removed from the store
       */
      object AllCredentialsRemoved : Action()
    }
  }

  /**
   * Event flow that will emit when the credential store changes. see [StoreChangedEvent.Action]
   */
  private val _credentialStoreChanged = MutableSharedFlow<StoreChangedEvent>(
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  /**
   * No replay: collectors only see changes made after they start collecting.
   */
  internal val credentialStoreChanged = _credentialStoreChanged.asSharedFlow()

  /**
   * Puts the credential under the [key] into [credentials] and emits a credential added
   * or, if the key was already present, a credential updated event.
   */
  private fun addCredentialAndNotify(
    credentials: MutableMap<Key, NetworkCredential>,
    key: Key,
    credential: NetworkCredential
  ) {
    // Must be read before the put below, which would always make contains return true.
    val credentialIsUpdated = credentials.contains(key)

    credentials[key] = credential

    val event = when (credentialIsUpdated) {
      true -> StoreChangedEvent.Action.CredentialUpdated(key, credential)

      false -> StoreChangedEvent.Action.CredentialAdded(key, credential)
    }

    // With an unbounded extra buffer and DROP_OLDEST, tryEmit never suspends. Emitting here cannot
    // stall the actor loop, even with slow collectors.
    _credentialStoreChanged.tryEmit(StoreChangedEvent(event))
  }

  /**
   * The actor that controls the state of the store. Access to the state is done using commands sent using the channel.
   * The commands are executed sequentially in the order they are sent.
   */
  @OptIn(ObsoleteCoroutinesApi::class)
  private val storeActor: SendChannel<StoreMsg> = scope.actor {
    val validCredentials = mutableMapOf<Key, NetworkCredential>()

    val proposedCredentials = mutableMapOf<Key, NetworkCredential>()

    // A supervisor scope under the actor's job: one failing validation does not cancel the actor
    // or its sibling validations, and all of them stop when the actor stops.
    val credentialCoroutineScope = CoroutineScope(SupervisorJob(checkNotNull(coroutineContext[Job])))

    for (action in channel) {
      when (action) {
        is StoreMsg.Propose -> {
          // ServerTrust credentials skip validation and go straight to the valid map.
          if (action.credential is ServerTrust) {
            addCredentialAndNotify(validCredentials, action.key, action.credential)
          } else {
            // Add the credential to the proposed credentials, then wait for validation to be complete
            // before removing from the proposed credentials and, if valid, adding it the valid credentials.
            // Wait asynchronously in a separate coroutine to avoid blocking the current coroutineScope.
            proposedCredentials[action.key] = action.credential
            // Runs as a child of the actor's job, so the loop can go on to the next command while
            // this waits. Closing the store or calling RemoveAll cancels the wait. The maps are
            // changed by the actor itself, on the Validated command this sends.
            credentialCoroutineScope.launch {
              action.credential.validationStatus.first { status ->
                status != NetworkCredential.ValidationStatus.NotValidated
              }
              channel.send(StoreMsg.Validated(action.credential, action.key))
            }
          }
          // Completes once the credential is queued for validation, not when validation ends.
          // After propose returns, the credential may still be in the proposed map.
          action.response.complete(Unit)
        }

        is StoreMsg.Validated -> {
          proposedCredentials.remove(action.key)
          // first() only waits until the status is no longer NotValidated. Any other final
          // status removes the credential from the proposed map without adding it to the valid
          // map.
          if (action.credential.validationStatus.value == NetworkCredential.ValidationStatus.Valid) {
            addCredentialAndNotify(validCredentials, action.key, action.credential)
          }
        }

        is StoreMsg.PutValid -> {
          // Add the credential directly to the valid credentials
          addCredentialAndNotify(validCredentials, action.key, action.credential)
          action.response.complete(Unit)
        }

        is StoreMsg.GetCredential -> {
          val key = Key.create(action.challenge.hostname, action.challenge.networkAuthenticationType)
          val credential = when (action.credentialStoreType) {
            StoreMsg.CredentialStoreType.Valid -> validCredentials[key]
            StoreMsg.CredentialStoreType.Proposed -> proposedCredentials[key]
          }

          action.response.complete(credential)
        }

        is StoreMsg.GetCredentials -> {
          val credentials = mutableMapOf<Key, NetworkCredential>()
          validCredentials.entries.forEach { entry ->
            if (entry.key.hostname.equals(action.hostname, ignoreCase = true)) {
              credentials[entry.key] = entry.value
            }
          }

          // Returns a new list, so callers cannot change the store's maps through it.
          action.response.complete(credentials.values.toList())
        }

        is StoreMsg.RemoveAll -> {
          validCredentials.clear()
          proposedCredentials.clear()
          // Cancel any running proposed credential validation coroutines
          credentialCoroutineScope.coroutineContext.cancelChildren()
          // Runs on the actor coroutine after both maps are cleared and before the removal event
          // is emitted. A slow handler delays every queued command.
          onStoreCleared()
          _credentialStoreChanged.tryEmit(StoreChangedEvent(StoreChangedEvent.Action.AllCredentialsRemoved))
          action.response.complete(Unit)
        }

        is StoreMsg.GetSize -> {
          when (action.credentialStoreType) {
            StoreMsg.CredentialStoreType.Valid -> action.response.complete(validCredentials.size)

            StoreMsg.CredentialStoreType.Proposed -> action.response.complete(proposedCredentials.size)
          }
        }
      }
    }
  }

  /**
   * This function puts a valid credential to the store.
   * @param key The [Key] of the credential to be stored.
   * @param credential A [NetworkCredential].
   */
  private suspend fun putValid(key: Key, credential: NetworkCredential) {
    val response = CompletableDeferred<Any?>()
    storeActor.send(StoreMsg.PutValid(credential, key, response))
    response.await()
  }

  /**
   * This function subscribes to the Network Store Changed event and forwards each event
   * to the persistent store.
   */
  private fun subscribeCredentialStoreChanged() {
    // Without a persistent store nothing collects, and every change event is dropped.
    persistentStore?.let {
      scope.launch(start = CoroutineStart.UNDISPATCHED) {
        // The collector lives in the store's scope and ends only when the store is closed.
        credentialStoreChanged.collect { event ->
          it.update(event)
        }
      }
    }
  }

  /**
   * Cancels any running coroutines and cleans up resources.
   *
   * Once closed, become nonfunctional.
   */
  override fun close() {
    // Cancels the actor and every coroutine in the scope, including the persistence collector. The
    // actor processes no further commands.
    scope.coroutineContext.cancel()
  }

  /**
   * Gets the credential associated with the [NetworkAuthenticationChallenge].
   * @param challenge The [NetworkAuthenticationChallenge] used to look up the credential in the store.
   * @return The associated [NetworkCredential] or null.
   */
  internal suspend fun getCredential(challenge: NetworkAuthenticationChallenge): NetworkCredential? {
    val response = CompletableDeferred<Any?>()
    storeActor.send(StoreMsg.GetCredential(challenge, response, StoreMsg.CredentialStoreType.Valid))
    // Null when no valid credential exists for the challenge's hostname and authentication type.
    return response.await() as NetworkCredential?
  }

  /**
   *  Gets all credentials for a specific hostname.
   *  @param hostname The hostname used to look up the credentials in the store.
   *  @return a result containing a list of [NetworkCredential] associated with the hostname or an error if failed.
   */
  suspend fun getCredentials(hostname: String): Result<List<NetworkCredential>> {
    return runCatching {
      val response = CompletableDeferred<Any?>()
      storeActor.send(StoreMsg.GetCredentials(hostname, response))
      response.await() as List<NetworkCredential>
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Gets the number of valid credentials in the store.
   * @return int
   */
  internal suspend fun getSize(): Int {
    val response = CompletableDeferred<Any?>()
    storeActor.send(StoreMsg.GetSize(response, StoreMsg.CredentialStoreType.Valid))
    return response.await() as Int
  }

  /**
   * Propose credentials for the specified hostname and initiates validation. If the proposed credential
   * is valid, it will be added to the store.
   * @param credential A [NetworkCredential].
   */
  internal suspend fun propose(hostname: String, credential: NetworkCredential) {
    // The key's type comes from the credential itself, so one hostname can hold one credential per
    // authentication type.
    val key = Key.create(hostname, credential.toNetworkAuthenticationType())
    val response = CompletableDeferred<Any?>()
    storeActor.send(StoreMsg.Propose(credential, key, response))
    response.await()
  }

  /**
   * Gets the count of proposed credentials in the store.
   * Retrieves the number of proposed credentials currently available in the store. Proposed credentials
   * are considered valid only after they have been validated.
   * @return An integer representing the number of proposed credentials in the store.
   */
  internal suspend fun getProposedCredentialsSize(): Int {
    val response = CompletableDeferred<Any?>()
    storeActor.send(StoreMsg.GetSize(response, StoreMsg.CredentialStoreType.Proposed))
    return response.await() as Int
  }

  /**
   * Retrieves a proposed credential associated with the specified authentication challenge.
   * This method looks up the challenge in the store of proposed credentials and returns the
   * associated [NetworkCredential] if found.
   * @param challenge The [NetworkAuthenticationChallenge] for which the proposed credential is to be retrieved.
   * @return A [NetworkCredential] if a proposed credential associated with the challenge is found, or null otherwise.
   */
  internal suspend fun getProposedCredential(challenge: NetworkAuthenticationChallenge): NetworkCredential? {
    val response = CompletableDeferred<Any?>()
    storeActor.send(StoreMsg.GetCredential(challenge, response, StoreMsg.CredentialStoreType.Proposed))
    return response.await() as NetworkCredential?
  }

  /**
   * Remove all the credentials from the store and calls the onStoreCleared lambda.
   */
  suspend fun removeAll(): Result<Unit> {
    return runCatching {
      val response = CompletableDeferred<Any?>()
      storeActor.send(StoreMsg.RemoveAll(response))
      response.await()
      Unit
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * An event handler that is called when the store has been cleared using removeAll.
   */
  internal var onStoreCleared: () -> Unit = {}

  internal companion object {
    /**
     * Create a new instance of [NetworkCredentialStore] that uses an [EncryptedPersistentNetworkCredentialStore]
     * for persistence.
     *
     * This method will also load any persisted cached credentials into the new store.
     * @return A new instance of [NetworkCredentialStore] with the cache enabled.
     */
    suspend fun createWithPersistence(): Result<NetworkCredentialStore> {
      val persistentStore = try {
        EncryptedPersistentNetworkCredentialStore.create()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        // A failure to create the encrypted store is returned as a failed Result, not thrown.
        return Result.failure(e)
      }
      return createWithPersistence(persistentStore)
    }

    /**
     * Create a new instance of [NetworkCredentialStore] with an optional [PersistentNetworkCredentialStore]
     * to use for persistence.
     *
     * This method will also load any persisted cached credentials into the new store.
     * @param persistentStore An optional [PersistentNetworkCredentialStore] to use for persistence.
     * @return A new instance of [NetworkCredentialStore] with the cache enabled.
     */
    internal suspend fun createWithPersistence(
      persistentStore: PersistentNetworkCredentialStore? = null
    ): Result<NetworkCredentialStore> =
      createWithPersistence(
        scope = createSupervisorScope(),
        persistentStore = persistentStore
      )

    /**
     * Create a new instance of [NetworkCredentialStore] with an optional [PersistentNetworkCredentialStore]
     * to use for persistence. This method will also load any persisted cached credentials into the new store.
     *
     * @param scope The coroutine scope to run the credential store in.
     * @param persistentStore An optional [PersistentNetworkCredentialStore] to use for persistence.
     * @return A result containing a new instance of [NetworkCredentialStore] with the cache enabled.
     */
    internal suspend fun createWithPersistence(
      scope: CoroutineScope,
      persistentStore: PersistentNetworkCredentialStore?
    ): Result<NetworkCredentialStore> =
      runCatching {
        val store = NetworkCredentialStore(
          scope = scope,
          persistentStore = persistentStore
        )

        // load up credentials from the persistent store
        persistentStore?.getCredentials()?.forEach {
          // Loaded credentials go straight into the valid map without being validated again.
          store.putValid(it.key, it.credential)
        }

        // Subscribe only after the persisted credentials are loaded. The shared flow has no replay
        // and no subscriber yet, so the events raised by putValid above are dropped and never
        // written back to the persistent store.
        store.subscribeCredentialStoreChanged()
        store
      }.onFailure { if (it is CancellationException) throw it }
  }
}
