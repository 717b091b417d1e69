/*
 * Answers network authentication challenges by their type. For a client certificate it suspends
 * while the system key chain lets the user pick a key alias, then continues with that certificate
 * or fails if none is chosen. Server-trust challenges always fail. For a username and password it
 * shows a credentials dialog through the session's password prompt handler and suspends until the
 * dialog's response deferred completes.
 */
package bralerio.signin

import android.security.KeyChain
import com.sytenix.httpcore.authentication.CertificateCredential
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Handles a NetworkAuthenticationChallenge from ArcGIS.
 */
class NetworkChallengeHandler(private val session: AuthSession) : NetworkAuthenticationChallengeHandler {
    override suspend fun handleNetworkAuthenticationChallenge(challenge: NetworkAuthenticationChallenge): NetworkAuthenticationChallengeResponse {
        return when (challenge.networkAuthenticationType) {
            is NetworkAuthenticationType.ClientCertificate -> {
                // select client certificate
                suspendCancellableCoroutine<String?> { cont ->
                    KeyChain.choosePrivateKeyAlias(
                        session.activityContext,
                        KeyAliasConsumer(cont),
                        null, null, null, null
                    )
                }.let {
                    // null there means absence of selection or an explicit cancellation
                    return if (it != null)
                        // A non-null alias becomes a certificate credential, so the request
                        // continues with it.
                        NetworkAuthenticationChallengeResponse.ContinueWithCredential(CertificateCredential(it))
                    else
                        NetworkAuthenticationChallengeResponse.ContinueAndFail
                }
            }
            is NetworkAuthenticationType.ServerTrust -> NetworkAuthenticationChallengeResponse.ContinueAndFail
            is NetworkAuthenticationType.UsernamePassword -> {
                val dialog = CredentialsDialogFragment()
                // Retained, the same dialog outlives a recreation of the activity (a rotation), so
                // its answer still completes the deferred awaited below.
                dialog.retainInstance = true
                // With the callbacks from ActionClickListener, this shows the dialog in the
                // SignInFragment's child fragment manager under the dialog's own tag.
                session.passwordPromptHandler.showFragment(dialog, dialog.dialogTag)
                // The dialog's answer is returned as the challenge response, so it decides whether
                // the request goes on.
                dialog.responseChannel.await()
            }
        }
    }
}
