/*
 * Bundles what a sign-in needs: the activity that shows prompts, an OAuth configuration built from
 * the portal URL, and the two prompt callbacks. Its three handlers are built at construction and
 * each keeps a reference back to this session, so they read its fields only when a challenge
 * arrives.
 */
package bralerio.signin

import android.app.Activity
import androidx.fragment.app.DialogFragment
import com.sytenix.httpcore.authentication.OAuthUserConfiguration
import com.sytenix.httpcore.authentication.OAuthUserSignIn

private const val OAUTH_CLIENT_ID = "YOUR_CLIENT_ID"

private const val OAUTH_REDIRECT_URL = "arcgis-ips://auth"

/**
    Encapsulates the data necessary to prompt the user and authenticate their credentials.
 */
class AuthSession(val activityContext: Activity,
                  portalUrl: String,
                  val promptForOAuthUserSignIn: (OAuthUserSignIn) -> Unit,
                  promptForUserPasswordSignIn: (DialogFragment?, String?) -> Unit) {
    val oAuthConfig = OAuthUserConfiguration(
        portalUrl,
        OAUTH_CLIENT_ID,
        OAUTH_REDIRECT_URL
    )
    /**
     * Wraps the password callback so NetworkChallengeHandler can call showFragment with its own
     * dialog and tag.
     */
    val passwordPromptHandler = FragmentShowHandler(promptForUserPasswordSignIn)
    val networkChallengeHandler = NetworkChallengeHandler(this)
    val oAuthChallengeHandler = OAuthChallengeHandler(this)
}
