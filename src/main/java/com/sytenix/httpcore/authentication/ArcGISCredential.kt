/*
 * Wraps a native core credential object as an SDK credential and reads its properties through that
 * core object. The token info request runs asynchronously on the core object and is awaited from a
 * coroutine. Cancellation is passed on to the caller, and every other failure comes back as a
 * failed Result. The unknown and unsupported JSON maps are converted once and then served from
 * cache. Equality and hashing both go to the wrapped core object.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreArcGISCredential
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.concurrent.CancellationException

/**
 * A base class for ArcGIS credentials.
 */
public sealed class ArcGISCredential(
  internal val coreArcGISCredential: CoreArcGISCredential,
) : JsonSerializable by JsonSerializableImpl(coreArcGISCredential) {

  companion object {
    /**
     * Returns the ArcGISCredential parsed from the given [json]. Returns null if the
     * credential could not be parsed from the json.
     */
    public fun fromJsonOrNull(json: String): ArcGISCredential? =
      runCatching {
        // The whole parse, including the conversion to a public subtype, runs inside runCatching,
        // so any exception thrown here turns into a null return.
        Factory.convertToPublic(CoreArcGISCredential.fromJSON(json))
      }.getOrNull()
  }

  /**
   * ArcGISCredential factory.
   */
  internal object Factory : ArcGISCredentialFactory()

  /**
   * Starts the core async token-info task, wraps it as a CoreTaskWrapper, and suspends until it
   * completes. The !! operators turn a null wrapper or a null token info into a
   * NullPointerException, which is returned as a failure.
   */
  internal suspend fun getArcGISTokenInfo(): Result<ArcGISTokenInfo> {
    return runCatching {
      // runCatching also catches CancellationException, so the onFailure below rethrows it to keep
      // coroutine cancellation working instead of treating it as an ordinary error.
      CoreTaskWrapper.Factory.convertToPublic(coreArcGISCredential.arcGISTokenInfoAsync)!!
        .await { coreElement ->
          ArcGISTokenInfo.Factory.convertToPublic(coreElement.valueAsArcGISTokenInfo)!!
        }
    }.onFailure {
      // cancellation is rethrown instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }

  /**
   * This goes through ArcGISCredentialType.Factory, so a core type value with no mapping there
   * makes this getter throw IllegalArgumentException.
   */
  internal val objectType: ArcGISCredentialType
    get() = ArcGISCredentialType.Factory.convertToPublic(coreArcGISCredential.objectType)

  // the backing var that caches the unknownJson
  private var unknownJsonCache: MutableDictionaryImpl<String, Any?>? = null

  // JSON with properties that are unknown to the SDK.
  internal val unknownJson: Map<String, Any?>
    get() = unknownJsonCache ?: MutableDictionaryImpl<String, Any?>(coreArcGISCredential.unknownJSON).also {
      // The first read wraps the core dictionary and stores the wrapper, so later reads return
      // that same object. unsupportedJson below follows the same pattern.
      unknownJsonCache = it
    }

  // the backing var that caches the unsupportedJson
  private var unsupportedJsonCache: MutableDictionaryImpl<String, Any?>? = null

  // JSON with properties that are not supported by the SDK.
  internal val unsupportedJson: Map<String, Any?>
    get() = unsupportedJsonCache ?: MutableDictionaryImpl<String, Any?>(coreArcGISCredential.unsupportedJSON).also {
      unsupportedJsonCache = it
    }

  // Indicates whether the access token should be sent using a web request header.
  internal val isTokenInHeaderSupported: Boolean
    get() = coreArcGISCredential.isTokenInHeaderSupported()

  // The referer value to be used for tokens.
  public val referer: String
    get() = coreArcGISCredential.referer

  // The ArcGIS Server context this credential is intended for access.
  public val serverContext: String
    get() = coreArcGISCredential.serverContext

  // The user name under which the credential was created.
  public val username: String
    get() = coreArcGISCredential.username

  // A Boolean value that indicates whether the credential is valid or not.
  internal val isValid: Boolean
    get() = coreArcGISCredential.isValid
  /**
   * The core hash value is narrowed with toInt. equals also delegates to the core object, so the
   * two methods follow the same source.
   */
  override fun hashCode(): Int {
    return coreArcGISCredential.hash().toInt()
  }

  /**
   * Equality test.
   */
  override fun equals(other: Any?): Boolean {
    // Wrappers around equal core credentials compare equal even when they are different wrapper
    // instances. Non-credential arguments and null give false.
    return when (other) {
      is ArcGISCredential -> coreArcGISCredential == other.coreArcGISCredential
      else -> false
    }
  }
}
