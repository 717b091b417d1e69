package shared

import androidx.lifecycle.ViewModel
import com.sytenix.httpcore.authentication.OAuthUserSignIn

/**
 * Activity-wide state that outlives the sign-in screen: the OAuth sign-in in progress. Setting it
 * opens its authorize URL through [openAuthorizeUrl]; the browser's result completes or cancels
 * [signIn].
 */
class SharedViewModel(private val openAuthorizeUrl: (String) -> Unit) : ViewModel() {

    var signIn: OAuthUserSignIn? = null
        private set

    fun setSignIn(signIn: OAuthUserSignIn) {
        this.signIn = signIn
        openAuthorizeUrl(signIn.authorizeUrl)
    }
}
