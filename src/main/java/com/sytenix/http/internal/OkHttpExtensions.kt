package com.sytenix.http.internal

import okhttp3.JavaNetCookieJar
import com.sytenix.http.internal.pki.PkiKeyManager
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import okhttp3.OkHttpClient
import okhttp3.Response
import java.net.CookieManager
import javax.net.ssl.SSLContext
import javax.net.ssl.X509ExtendedKeyManager
import javax.net.ssl.X509TrustManager

/**
 * Platform name of the Android system certificate store.
 */
internal const val ANDROID_CA_STORE = "AndroidCAStore"
/**
 * Challenge schemes are compared with == against these names, so matching is case-sensitive: a
 * challenge sent as "basic" or "ntlm" is not recognised.
 */
internal const val BASIC = "Basic"
internal const val NTLM = "NTLM"
/**
 * Generic protocol name passed to SSLContext.getInstance; the provider decides which TLS versions
 * are enabled.
 */
internal const val TLS = "TLS"
internal const val WWW_AUTHENTICATE_HEADER = "WWW-Authenticate"

/**
 * Configures the internal cookie store of this http client builder to use the specified
 * [java.net.CookieManager].
 *
 * @param cookieManager The [CookieManager] used by the cookie store.
 * @return A configured http client builder.
 */
internal fun OkHttpClient.Builder.configureCookieStore(cookieManager: CookieManager): OkHttpClient.Builder {
    // Create cookie jar
    this.cookieJar(JavaNetCookieJar(cookieManager))
    return this
}

/**
 * Configures the SSL/TLS socket factory for the HTTP client builder.
 *
 * This method sets up SSL/TLS connectivity with PKI and/or server authentication support.
 *
 * @param authenticationDispatcher The authentication dispatcher defining a handler for
 * Mutual TLS and/or server authentication.
 * @return A configured http client builder.
 */
internal fun OkHttpClient.Builder.configureSslSocketFactory(
    authenticationDispatcher: AuthenticationDispatcher
): OkHttpClient.Builder {
    // Key manager handling PKI (client certificate) authentication
    val pkiKeyManager: X509ExtendedKeyManager by lazy { PkiKeyManager(authenticationDispatcher) }

    // Create a new SSLContext
    val sslContext = SSLContext.getInstance(TLS)

    // Initialize the SSLContext with the key managers and server trust manager
    val serverTrustManager = SslUtils.ServerTrustManager(authenticationDispatcher)
    // Both managers consult the same dispatcher. The null random source makes the context use the
    // platform's default SecureRandom.
    sslContext.init(
        arrayOf<X509ExtendedKeyManager>(pkiKeyManager),
        arrayOf<X509TrustManager>(serverTrustManager),
        null
    )

    // Set the SSL socket factory and trust manager on the HTTP client builder
    this.sslSocketFactory(sslContext.socketFactory, serverTrustManager)

    return this
}

/**
 * Indicates whether the challenge uses the "Basic" authentication scheme.
 */
internal val Response.isAuthenticationSchemeBasic: Boolean
    get() = challenges().any { it.scheme == BASIC }

/**
 * Indicates whether the challenge uses the "NTLM" authentication scheme.
 */
internal val Response.isAuthenticationSchemeNtlm: Boolean
    get() = challenges().any { it.scheme == NTLM }

/**
 * Indicates whether the authentication scheme is supported.
 */
internal val Response.isAuthenticationSchemeSupported: Boolean
    get() = isAuthenticationSchemeNtlm || isAuthenticationSchemeBasic
