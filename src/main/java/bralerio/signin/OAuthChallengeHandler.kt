package bralerio.signin

import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.OAuthUserCredential

/**
 * Handles an ArcGISAuthenticationChallenge from ArcGIS.
 */
class OAuthChallengeHandler(private val session: AuthSession) : ArcGISAuthenticationChallengeHandler {
    /**
     * A request outside this session's OAuth configuration fails with an error instead of
     * prompting the user.
     */
    override suspend fun handleArcGISAuthenticationChallenge(challenge: ArcGISAuthenticationChallenge): ArcGISAuthenticationChallengeResponse {
        // only willing to handle OAuth with this handler
        if (!session.oAuthConfig.canBeUsedForUrl(challenge.requestUrl)) {
            return ArcGISAuthenticationChallengeResponse.ContinueAndFailWithError(UnsupportedOperationException())
        }
        // cancellable authentication of the user.
        // throws if the sign-in fails.
        val credential = OAuthUserCredential.create(session.oAuthConfig) {
            // The sign-in object is handed to the UI, and the call suspends until the user
            // completes or cancels it.
            session.promptForOAuthUserSignIn(it)
        }.getOrThrow()
        return ArcGISAuthenticationChallengeResponse.ContinueWithCredential(credential)
    }
}
