/*
 * Signs a user in through OAuth. The create method starts a core task with the configuration and a
 * Bundle holding the prompt callback, so the callback can reach the app's sign-in step. It then
 * awaits the task and wraps the core credential from the result element.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOAuthUserCredential
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A credential signed in through an OAuth user login.
 */
public class OAuthUserCredential internal constructor(
    internal val coreOAuthUserCredential: CoreOAuthUserCredential
) : ArcGISCredential(coreOAuthUserCredential) {

    /**
     * The value is read from the core credential on each access, and the !! throws if the core
     * gives none.
     */
    public val oAuthUserConfiguration: OAuthUserConfiguration
        get() = OAuthUserConfiguration.Factory.convertToPublic(coreOAuthUserCredential.oAuthUserConfiguration)!!

    internal object Factory : WrappingFactory<CoreOAuthUserCredential, OAuthUserCredential>(::OAuthUserCredential)

    public companion object {
        /**
         * Signs in with [configuration]: [promptForOAuthUserSignIn] gets the sign-in to show.
         */
        public suspend fun create(
            configuration: OAuthUserConfiguration,
            promptForOAuthUserSignIn: (OAuthUserSignIn) -> Unit
        ): Result<OAuthUserCredential> = runCatching {
            // The last argument is passed as 0, as OAuthApplicationCredential.create does for a
            // missing expiration interval.
            val task = CoreOAuthUserCredential.createAsync(
                configuration.coreOAuthUserConfiguration,
                OAuthUserSignIn.Bundle(promptForOAuthUserSignIn, configuration),
                0
            )
            CoreTaskWrapper.Factory.convertToPublic(task)!!.await { coreElement ->
                Factory.convertToPublic(coreElement.valueAsOAuthUserCredential)!!
            }
        }.onFailure {
            // This rethrows cancellation, so the calling coroutine stops instead of receiving a
            // failed Result.
            if (it is CancellationException) throw it
        }
    }
}

/**
 * Packs the core credential in a CoreElement for core calls that take elements.
 */
public val OAuthUserCredential.coreElementForOAuthUserCredential: CoreElement
    get() = CoreElement.fromArcGISCredential(coreOAuthUserCredential)
