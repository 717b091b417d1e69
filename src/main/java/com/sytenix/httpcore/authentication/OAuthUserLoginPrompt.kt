package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreOAuthUserLoginPrompt
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The core's request to sign a user in at [authorizeUrl]; [context] is what the credential's
 * creator passed along (an [OAuthUserSignIn.Bundle]).
 */
internal class OAuthUserLoginPrompt(internal val coreOAuthUserLoginPrompt: CoreOAuthUserLoginPrompt) {
    val authorizeUrl: String
        get() = coreOAuthUserLoginPrompt.authorizeURL

    val context: Any?
        get() = coreOAuthUserLoginPrompt.context

    fun respond(redirectUrl: String) = coreOAuthUserLoginPrompt.respond(redirectUrl)

    fun respondWithError(error: Throwable) = coreOAuthUserLoginPrompt.respondWithError(error)

    object Factory : WrappingFactory<CoreOAuthUserLoginPrompt, OAuthUserLoginPrompt>(::OAuthUserLoginPrompt)
}
