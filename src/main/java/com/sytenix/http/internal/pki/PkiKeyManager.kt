/*
 * Lets TLS client authentication on sockets pick its certificate by asking the app.
 * chooseClientAlias raises a ClientCertificate challenge through the dispatcher and blocks until
 * it is answered. It returns the alias of a CertificateCredential, or falls back to a lazily built
 * default key manager. getCertificateChain and getPrivateKey resolve non-empty aliases through
 * Android KeyChain, which needs ArcGISEnvironment.applicationContext. Null or empty aliases go to
 * the default manager. The engine-based and server-side methods only delegate, so they never
 * prompt.
 */
package com.sytenix.http.internal.pki

import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.security.KeyChain
import com.sytenix.ArcGISEnvironment
import com.sytenix.exceptions.NetworkAuthenticationException
import com.sytenix.http.internal.SslUtils
import com.sytenix.httpcore.authentication.CertificateCredential
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.getCredentialOrThrow
import com.sytenix.internal.javaextensions.hostName
import kotlinx.coroutines.runBlocking
import java.net.Socket
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import javax.net.ssl.SSLEngine
import javax.net.ssl.X509ExtendedKeyManager

internal const val CERTIFICATE_REQUIRED_MSG = "Certificate Required"

internal class PkiKeyManager(
  val authenticationDispatcher:  AuthenticationDispatcher
): X509ExtendedKeyManager() {

  /**
   * Built on first use by whichever delegated method or fallback needs it first.
   */
  private val defaultKeyManager: X509ExtendedKeyManager by lazy { SslUtils.newKeyManager(null) }

  override fun chooseClientAlias(keyType: Array<out String>?, issuers: Array<out Principal>?, socket: Socket?): String? {
    // The challenge is answered inside runBlocking and may wait on a user prompt.
    if (Looper.myLooper() == Looper.getMainLooper()) throw NetworkOnMainThreadException()

    // A null socket, or a null host name from it, produces a challenge with an empty hostname.
    val hostname = socket?.hostName ?: ""

    // request Client Certificate AuthType
    val authenticationChallenge = NetworkAuthenticationChallenge(
      hostname = hostname,
      networkAuthenticationType = NetworkAuthenticationType.ClientCertificate,
      cause = NetworkAuthenticationException.ForbiddenException(CERTIFICATE_REQUIRED_MSG)
    )

    // handle the authentication challenge
    val challengeResponse = runBlocking {
      authenticationDispatcher.handleNetworkAuthenticationChallenge(authenticationChallenge)
    }
    val credential = challengeResponse.getCredentialOrThrow(authenticationChallenge)
    // A different credential type or an empty alias leaves the choice to the default manager.
    return if (credential is CertificateCredential && credential.alias.isNotEmpty()) credential.alias
    else defaultKeyManager.chooseClientAlias(keyType, issuers, socket)
  }

  override fun chooseEngineClientAlias(keyType: Array<out String>?, issuers: Array<out Principal>?, engine: SSLEngine?): String? {
    return defaultKeyManager.chooseEngineClientAlias(keyType, issuers, engine)
  }

  override fun chooseEngineServerAlias(keyType: String?, issuers: Array<out Principal>?, engine: SSLEngine?): String? {
    return defaultKeyManager.chooseEngineServerAlias(keyType, issuers, engine)
  }

  override fun chooseServerAlias(keyType: String?, issuers: Array<out Principal>?, socket: Socket?): String? {
    return defaultKeyManager.chooseServerAlias(keyType, issuers, socket)
  }

  override fun getCertificateChain(alias: String?): Array<out X509Certificate>? {
    // Non-empty aliases are read from KeyChain with the application context. If that context is
    // unset, checkNotNull throws IllegalStateException with the given message.
    return if (alias.isNullOrEmpty())
      defaultKeyManager.getCertificateChain(alias)
    else KeyChain.getCertificateChain(
      checkNotNull(ArcGISEnvironment.applicationContext) { "ArcGISEnvironment.applicationContext must be initialized" },
      alias
    )
  }

  override fun getClientAliases(keyType: String?, issuers: Array<out Principal>?): Array<String>? {
    return defaultKeyManager.getClientAliases(keyType, issuers)
  }

  /**
   * Follows the same alias routing as getCertificateChain, so the key and the chain for one alias
   * come from the same source.
   */
  override fun getPrivateKey(alias: String?): PrivateKey? {
    return if (alias.isNullOrEmpty()) defaultKeyManager.getPrivateKey(alias)
    else KeyChain.getPrivateKey(
      checkNotNull(ArcGISEnvironment.applicationContext) { "ArcGISEnvironment.applicationContext must be initialized" },
      alias
    )
  }

  override fun getServerAliases(keyType: String?, issuers: Array<out Principal>?): Array<String>? {
    return defaultKeyManager.getServerAliases(keyType, issuers)
  }
}
