/*
 * Adds NTLM or HTTP Basic authorization to requests that come back 401 with a supported challenge
 * scheme. intercept sends the request once and, on a 401, builds a single UsernamePassword
 * challenge. It then loops: it takes a credential from the dispatcher's store or prompts through
 * the dispatcher, re-sends the request through one of the two execute helpers, and marks the
 * credential Valid or Invalid. The loop stops at the environment's retry limit. The NTLM engine
 * and its type 1 message are created lazily once and shared by every call on this instance.
 */
package com.sytenix.http.internal.ntlm

import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.sytenix.ArcGISEnvironment
import com.sytenix.exceptions.NetworkAuthenticationException
import com.sytenix.http.internal.isAuthenticationSchemeBasic
import com.sytenix.http.internal.isAuthenticationSchemeNtlm
import com.sytenix.http.internal.isAuthenticationSchemeSupported
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import com.sytenix.httpcore.authentication.NetworkCredential
import com.sytenix.httpcore.authentication.PasswordCredential
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.getCredentialOrThrow
import com.sytenix.internal.javaextensions.toIOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okio.ByteString
import java.io.IOException
import java.nio.charset.StandardCharsets

private const val AUTHORIZATION_HEADER = "Authorization"

/**
 * An [Interceptor] that handle NTLM as well as HTTP Basic AuthenticationType.
 */
internal class NetworkAuthenticationInterceptor(
  private val authenticationDispatcher:  AuthenticationDispatcher
) : Interceptor {

  /**
   * Created on first NTLM use and reused for every later handshake through this interceptor.
   */
  private val engine: NTLMEngineImpl by lazy { NTLMEngineImpl() }
  /**
   * Computed once with no domain or workstation, so every NTLM handshake from this instance opens
   * with the same type 1 message.
   */
  private val ntlmMsg1: String by lazy { engine.generateType1Msg(null, null) }

  override fun intercept(chain: Interceptor.Chain): Response {
    // The credential lookup below blocks with runBlocking and may wait on a user prompt, so it
    // cannot run on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) throw NetworkOnMainThreadException()
    val realChain = chain as RealInterceptorChain

    val originalRequest = realChain.request()
    var response = realChain.proceed(originalRequest)

    // check for different authentication schemes so the correct method can be used if needed
    val isNtlm = response.isAuthenticationSchemeNtlm
    val isBasic = response.isAuthenticationSchemeBasic
    try {
      // Any non-401 response, or a 401 whose scheme is neither recognised, is handed back
      // untouched.
      if (response.code != 401 || !response.isAuthenticationSchemeSupported) return response

      // create an authentication challenge but do not handle it yet
      val challenge = NetworkAuthenticationChallenge(
        hostname = originalRequest.url.host,
        networkAuthenticationType = NetworkAuthenticationType.UsernamePassword,
        cause = NetworkAuthenticationException.UnauthorizedException(response.message)
      )
      // Each failed attempt adds one to failureCount. With a limit of 3, three rejected
      // credentials end the loop, and the last 401 then throws below. With a limit of 0 the loop
      // never runs.
      while (challenge.failureCount < ArcGISEnvironment.authenticationManager.maxRequestRetryCount) {
        // check the dispatcher for an existing credential, and prompt the user for one if required
        val challengeResponse = runBlocking {
          // The store is checked on every pass, before any prompt, so a stored credential is tried
          // without asking the user.
          val existingCredential = authenticationDispatcher.networkCredentialStore.getCredential(challenge)
          if (existingCredential != null) NetworkAuthenticationChallengeResponse.ContinueWithCredential(existingCredential)
          else authenticationDispatcher.handleNetworkAuthenticationChallenge(challenge)
        }

        // extract the credential from the challenge response and ensure that it is a password credential
        val credential = challengeResponse.getCredentialOrThrow(challenge)
        // Leaving with a non-password credential keeps the original 401, so the check after the
        // loop throws.
        if (credential !is PasswordCredential) break

        // Releases the earlier response before the chain is asked for a new one.
        response.close()

        // send the request again with an Authorization header based on the authentication type
        response = if (isNtlm) executeNtlmAuthentication(chain, originalRequest, credential)
        else if (isBasic) executeBasicAuthentication(chain, originalRequest, credential)
        else throw IOException("Unsupported authentication scheme.")

        // Only a 401 counts as failure here, so a 403 or a 500 also marks the credential Valid.
        if (!response.isAuthenticationError()) {
          credential.validationStatus.value = NetworkCredential.ValidationStatus.Valid
          // if request was successful break from loop, otherwise, continue and try again
          break
        }
        credential.validationStatus.value = NetworkCredential.ValidationStatus.Invalid
        challenge.failureCount++
      }

      // throw the unauthorized exception if the user has exhausted authentication attempts
      if (response.isAuthenticationError()) {
        throw NetworkAuthenticationException.UnauthorizedException(response.message)
      }
      return response
    } catch (t: Throwable) {
      // Every failure, including a rejected credential, leaves intercept as an IOException, which
      // is the exception type OkHttp expects from interceptors.
      response?.close()
      throw t.toIOException()
    }
  }

  private fun executeBasicAuthentication(
    chain: Interceptor.Chain,
    originalRequest: Request,
    passwordCredential: PasswordCredential
  ): Response {
    val userName = passwordCredential.username
    val password = passwordCredential.password
    // For username user and password pass, this gives user:pass, which base64 encodes to
    // dXNlcjpwYXNz.
    val authString = "$userName:$password"
    // Bytes are taken as ISO-8859-1, so characters outside that set do not survive into the
    // header.
    val encodedAuth = ByteString.of(*authString.toByteArray(charset = StandardCharsets.ISO_8859_1)).base64()
    val authHeader = "Basic $encodedAuth"
    val basicRequest = originalRequest.newBuilder()
      .header(AUTHORIZATION_HEADER, authHeader)
      .build()
    // try again with the Authorization header
    return chain.proceed(basicRequest)
  }

  /**
   * Runs the two remaining NTLM round trips on one chain. It sends the type 1 message, reads the
   * server's type 2 challenge from the 401 reply, and answers with a type 3 message built from the
   * credential.
   */
  private fun executeNtlmAuthentication(
    chain: Interceptor.Chain,
    originalRequest: Request,
    passwordCredential: PasswordCredential
  ): Response {
    val initialRequest: Request = originalRequest.newBuilder()
      .header("Authorization", "NTLM $ntlmMsg1")
      .build()
    val realChain = chain as RealInterceptorChain
    val firstCredentialResponse = realChain.proceed(initialRequest)

    // use closes the intermediate response once the header is read. If several WWW-Authenticate
    // headers are present, OkHttp's header returns the last one.
    val messageType2 = firstCredentialResponse.use {
      it.header("WWW-Authenticate")
    }

    if (messageType2.isNullOrEmpty()) {
      throw IOException("NTLM message2 server response was invalid")
    }

    val resourceUsername = passwordCredential.username
    val resourcePassword = passwordCredential.password.toCharArray()
    // Domain and workstation are passed as null. A header shorter than five characters makes
    // substring throw, and intercept turns that into an IOException.
    val messageType3 = engine.generateType3Msg(
      resourceUsername,
      resourcePassword,
      null,
      null,
      messageType2.substring(5) //messages are separated with ' '
    )
    val finalRequest: Request = originalRequest.newBuilder()
      .header("Authorization", "NTLM $messageType3")
      .build()
    return realChain.proceed(finalRequest)
  }
}

/**
 * Shared rule for the retry loop and the final check.
 */
private fun Response.isAuthenticationError(): Boolean = code == 401
