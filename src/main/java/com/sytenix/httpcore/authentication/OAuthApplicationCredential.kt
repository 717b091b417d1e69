/*
 * Creates an OAuth application credential. It starts a core task with the portal URL, client id
 * and secret, then awaits the task's result element and wraps the core credential it holds. Errors
 * come back as a failed Result, except cancellation, which is rethrown.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOAuthApplicationCredential
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A credential of an OAuth application, from its client id and secret.
 */
public class OAuthApplicationCredential internal constructor(
    internal val coreOAuthApplicationCredential: CoreOAuthApplicationCredential
) : ArcGISCredential(coreOAuthApplicationCredential) {

    internal object Factory : WrappingFactory<CoreOAuthApplicationCredential, OAuthApplicationCredential>(::OAuthApplicationCredential)

    public companion object {
        public suspend fun create(
            portalUrl: String,
            clientId: String,
            clientSecret: String,
            tokenExpirationInterval: Int? = null
        ): Result<OAuthApplicationCredential> = runCatching {
            // A null expiration interval is passed to the core as 0.
            val task = CoreOAuthApplicationCredential.createAsync(portalUrl, clientId, clientSecret, tokenExpirationInterval ?: 0)
            // The !! calls throw if the task wrapper or the credential in the element is null, and
            // runCatching turns that into a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(task)!!.await { coreElement ->
                Factory.convertToPublic(coreElement.valueAsOAuthApplicationCredential)!!
            }
        }.onFailure {
            // runCatching also catches the coroutine's cancellation; rethrowing it lets the
            // cancellation propagate instead of ending as a failed Result.
            if (it is CancellationException) throw it
        }
    }
}

public val OAuthApplicationCredential.coreElementForOAuthApplicationCredential: CoreElement
    get() = CoreElement.fromArcGISCredential(coreOAuthApplicationCredential)
