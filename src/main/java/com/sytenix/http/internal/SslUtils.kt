package com.sytenix.http.internal

import android.annotation.SuppressLint
import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import com.sytenix.httpcore.authentication.ServerTrust
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.getCredentialOrThrow
import java.security.KeyStore
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedKeyManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking

/** Utility class to handle SSL related tasks. */
public object SslUtils {

    /**
     *  Helper method to extract the server url from [X509Certificate]. This method is used by the
     *  [ServerTrustManager] in the [checkServerTrusted] method.
     *  */
    fun X509Certificate.getServerURL(): String {
        // get the server url from the certificate subject
        val serverUrl = subjectX500Principal.name
        // extract the url between the "CN=" and ","
        return serverUrl.substringAfter("CN=").substringBefore(",")
    }

    /**
     * Creates and initializes a key manager using the provided [keyStore].
     *
     * @throws IllegalStateException if the factory does not provide exactly one
     * [X509ExtendedKeyManager].
     */
    @Throws(IllegalStateException::class)
    internal fun newKeyManager(keyStore: KeyStore?, keyStorePassword: String? = null):
        X509ExtendedKeyManager {
        // A null password is passed to the factory as a null char array.
        val algorithm = KeyManagerFactory.getDefaultAlgorithm()
        // load the key manager factory.
        val factory = KeyManagerFactory.getInstance(algorithm)
        // initialize the key manager with the KeyStore and password.
        factory.init(keyStore, keyStorePassword?.toCharArray())
        // Ensures exactly one X509ExtendedKeyManager, so the cast below cannot fail.
        val managers = factory.keyManagers
        // The result can be safely cast to X509KeyManager for TLS connections.
        check(managers.size == 1 && managers[0] is X509ExtendedKeyManager) {
            "Unexpected key managers:${managers.contentToString()}"
        }
        return managers[0] as X509ExtendedKeyManager
    }

    /**
     * Creates a key store by instantiating and initializing a keystore with the [keyStoreType].
     *
     * @param keyStoreType The type of keystore to use.
     * If null, the default type is used.
     * @return The initialized key store.
     */
    internal fun newKeyStore(keyStoreType: String?): KeyStore {
        // Use the specified keystore type or the default type if not provided.
        val keyStore = KeyStore.getInstance(keyStoreType ?: KeyStore.getDefaultType())
        // Initialize the keystore with default parameters.
        keyStore.load(null, null)
        // The store is loaded before it is returned; an unloaded KeyStore throws on use.
        return keyStore
    }

    /**
     * Creates a trust manager by initializing a trust manager factory with the provided
     * [keyStore].
     */
    internal fun newTrustManager(keyStore: KeyStore): X509TrustManager {
        // The factory is initialized with the given store, so its certificates are the trust
        // anchors.
        val instance =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore)
            }
        val trustManagers: Array<TrustManager> = instance.trustManagers
        // Ensures exactly one X509TrustManager, so the cast below cannot fail.
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected trust managers: ${trustManagers.contentToString()}"
        }
        return trustManagers[0] as X509TrustManager
    }

    /**
     * A [X509TrustManager] implementation that delegates to the [defaultTrustManager] for
     * certificate validation, but leverages the [authenticationDispatcher] to process
     * certificates if the default verification fails.
     */
    @SuppressLint("CustomX509TrustManager")
    class ServerTrustManager(
        val authenticationDispatcher: AuthenticationDispatcher,
    ) : X509TrustManager {

        // key store that contains the Android CA store
        private val androidCAStore = newKeyStore("AndroidCAStore")

        // used for default trust evaluation
        private val defaultTrustManager = newTrustManager(androidCAStore)

        /**
         * This overload does only the default check and never consults the authentication
         * dispatcher.
         */
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        /**
         * Verifies the certificate chain with the [defaultTrustManager] and checks the first
         * certificate for expiry. If path validation fails, a stored credential for the challenge
         * is used, or else the challenge is passed to the [authenticationDispatcher]; the chain is
         * then trusted only if the resulting credential is a [ServerTrust].
         * @throws CertificateException when the default certificate validation or the expiry check
         * fails and the failure is not resolved with a [ServerTrust].
         */
        @Throws(CertificateException::class)
        fun checkServerTrusted(
            chain: Array<X509Certificate?>?,
            authType: String?,
            host: String?,
        ): List<X509Certificate?>? {
            // The path check runs before the expiry check; expiry failures usually carry no
            // CertPathValidatorException cause, so they are rethrown rather than sent to the
            // challenge.
            try {
                // attempt to verify the chain or if an error occurs, handle the certificates
                defaultTrustManager.checkServerTrusted(chain, authType)
                // check for expiry of the first certificate in the chain
                chain?.get(0)?.checkValidity()
            } catch (ce: CertificateException) {
                // Only certificate path failures, such as an unknown issuer, can be resolved by a
                // ServerTrust credential.
                if (ce.cause is CertPathValidatorException) {
                    // Path validation failed, so we need to call the authentication challenge handler.
                    val looper = Looper.myLooper()
                    // The runBlocking call below can wait on the challenge handler, so it is
                    // refused on the main thread; threads without a looper may proceed.
                    if (looper != null && looper == Looper.getMainLooper()) {
                        throw NetworkOnMainThreadException()
                    }
                    // The challenge host falls back to the first certificate's CN, then to an
                    // empty string.
                    val challenge =
                        NetworkAuthenticationChallenge(
                            host ?: chain?.get(0)?.let { it.getServerURL() } ?: "",
                            NetworkAuthenticationType.ServerTrust,
                            ce,
                        )
                    // runBlocking bridges the suspending calls into this synchronous TrustManager
                    // API, blocking the TLS thread until a response arrives.
                    val serverTrustChallengeResponse = runBlocking {
                        // use a stored credential for this challenge if there is one
                        val credential = authenticationDispatcher.networkCredentialStore.getCredential(challenge)
                        // A stored credential answers the challenge without asking the handler
                        // again.
                        if (credential != null) {
                            NetworkAuthenticationChallengeResponse.ContinueWithCredential(credential = credential)
                        } else {
                            authenticationDispatcher.handleNetworkAuthenticationChallenge(challenge)
                        }
                    }
                    // Any credential other than ServerTrust rejects the chain with the original
                    // exception.
                    if (serverTrustChallengeResponse.getCredentialOrThrow(challenge) !is ServerTrust) {
                        // throw an exception if the response is not ServerTrust
                        throw ce
                    }
                } else {
                    // other exceptions are passed on to the caller
                    throw ce
                }
            }
            // Reached only when the chain was trusted by default validation or by a ServerTrust
            // credential.
            return chain?.toList()
        }

        /**
         * Client checks and accepted issuers rely only on the Android CA store.
         */
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    }
}
