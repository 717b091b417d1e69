/*
 * Builds credential store keys from a credential and applies store change events to a persistent
 * store. createKey chooses between a URL key and a server context key. update turns each kind of
 * event action into an Entry and makes the matching add, update or remove call.
 */
@file:JvmName("ArcGISCredentialStoreKt")

package com.sytenix.httpcore.authentication

/**
 * The key creator for this ArcGISCredential instance. The same ArcGISCredential instance might
 * be indexed with a different [Key] depending on how the credential was accessed.
 *
 * @param url The URL used to access a resource. It is the value for key creation when it is not empty.
 *            Otherwise, the server context of the ArcGISCredential instance is used as the key instead.
 */
public fun ArcGISCredential.createKey(
  url: String? = null
): ArcGISCredentialStore.Key {
  // isNullOrEmpty does not trim, so createKey(null) and createKey("") give a ServerContext key,
  // while a blank string such as " " gives a Url key.
  return if (url.isNullOrEmpty()) {
    ArcGISCredentialStore.Key.ServerContext(serverContext)
  } else {
    ArcGISCredentialStore.Key.Url(url)
  }
}

/**
 * Updates this credential store using the event information.
 */
internal suspend fun PersistentArcGISCredentialStore.update(event: ArcGISCredentialStore.StoreChangedEvent) = when (event.action) {
  is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialAdded -> {
    // The key and credential come from the event action, so the stored entry is indexed exactly as
    // the event describes.
    add(
      PersistentArcGISCredentialStore.Entry(
        event.action.key,
        event.action.addedCredential
      )
    )
  }

  is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialUpdated -> {
    // This resolves to the update overload that takes an Entry, not to this event-based function.
    update(
      PersistentArcGISCredentialStore.Entry(
        event.action.key,
        event.action.updatedCredential
      )
    )
  }

  is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialRemoved -> {
    remove(
      PersistentArcGISCredentialStore.Entry(
        event.action.key,
        event.action.removedCredential
      )
    )
  }

  is ArcGISCredentialStore.StoreChangedEvent.Action.AllCredentialsRemoved -> {
    // No Entry is built here because this action applies to every stored credential.
    removeAll()
  }
}

/**
 * The store key of a credential: the URL it was added for, if the core passed one, else its server
 * context.
 */
@JvmName("createKeyOf")
internal fun createKey(credential: ArcGISCredential, url: String?): ArcGISCredentialStore.Key =
  if (!url.isNullOrEmpty()) ArcGISCredentialStore.Key.Url(url)
  else ArcGISCredentialStore.Key.ServerContext(credential.serverContext)
