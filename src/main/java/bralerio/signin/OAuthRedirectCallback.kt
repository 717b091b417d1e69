/*
 * Completes the shared view model's pending OAuth sign-in with the redirect URL, or cancels it
 * when the result is null; a redirect arriving with no sign-in in progress throws instead.
 */
package bralerio.signin

import androidx.activity.result.ActivityResultCallback
import com.sytenix.httpcore.authentication.OAuthUserSignIn
import shared.SharedViewModel

/**
 * The OAuth sign-in's redirect (app/camera/ActionDispatcher kind 14): completes the sign-in in
 * progress with the redirect URL.
 */
class OAuthRedirectCallback(private val target: SharedViewModel) : ActivityResultCallback<String?> {

    override fun onActivityResult(result: String?) {
        val url = result
        val it = target
        val oAuthUserSignIn: OAuthUserSignIn? = it.signIn
        if (oAuthUserSignIn != null) {
            if (url != null) {
                oAuthUserSignIn.complete(url)
            } else {
                // Null is what OAuthSignInActivity.Contract returns when the user came back
                // without reaching the redirect.
                oAuthUserSignIn.cancel()
            }
        } else {
            throw IllegalStateException("OAuthUserSignIn not available for completion")
        }
    }
}
