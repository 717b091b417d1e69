package shared

import androidx.lifecycle.ViewModel
import com.sytenix.httpcore.authentication.OAuthUserSignIn

/**
 * Activity-wide state that outlives the sign-in screen: the OAuth sign-in in progress. Setting it
 * opens its authorize URL through [openAuthorizeUrl]; the redirect completes or cancels
 * [pendingSignIn].
 */
class SharedViewModel(private val openAuthorizeUrl: (String) -> Unit) : ViewModel() {

    var pendingSignIn: OAuthUserSignIn? = null

    fun setSignIn(signIn: OAuthUserSignIn) {
        pendingSignIn = signIn
        openAuthorizeUrl(signIn.authorizeUrl)
    }
}
