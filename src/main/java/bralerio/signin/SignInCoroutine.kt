package bralerio.signin

import android.util.Log

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.httpcore.authentication.OAuthUserSignIn

import app.main.Failure
import app.main.Success
import app.portal.PortalError
import app.util3.ensureHttps
import app.util3.getErrorMessage

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine to do the sign-in work (ViewModel.signIn is a two-liner).
 *
 * @param activity the current [FragmentActivity] running the app
 * @param promptForOAuthUserSignIn a lambda function handed to the authentication setup
 * @param promptForUserPasswordSignIn a lambda function handed to the authentication setup
 */
internal suspend fun CoroutineScope.runSignIn(viewModel: SignInViewModel, portalPath: String, activity: FragmentActivity, promptForOAuthUserSignIn: (OAuthUserSignIn) -> Unit, promptForUserPasswordSignIn: (DialogFragment?, String?) -> Unit) {
    val portalRepository = viewModel.portalRepository

    // use https:// if not supplied
    portalRepository.configureAuthentication(portalPath.ensureHttps(), activity, true, promptForOAuthUserSignIn, promptForUserPasswordSignIn)

    // An address without a scheme is loaded with https://, as it was validated; a given scheme is kept.
    val result = portalRepository.loadPortal(if (portalPath.startsWith("http")) portalPath else portalPath.ensureHttps())
    if (result is Success) {
        // Runs only after a successful load. PortalError values other than the three listed are
        // ignored here.
        when (portalRepository.checkCapabilities()) {
            PortalError.VALID -> {
                // once authentication completed, save the fetched portal info.
                portalRepository.loadUserProfile(this)

                portalRepository.currentUserState()
                val portal = portalRepository.portal
                if (portal != null) {
                    viewModel.featureManager.setPortal(portal)
                }
                // A null value marks completion. The fragment observes it to refresh the options
                // menu.
                viewModel.portalState.value = null
                viewModel.loading.value = false
            }
            PortalError.NO_IPS_ORG_CAPABILITY -> viewModel.postError(PortalError.NO_IPS_ORG_CAPABILITY)
            PortalError.INVALID -> viewModel.postError(PortalError.INVALID)
            else -> {}
        }
    }
    if (result is Failure) {
        val exception = result.error as Throwable
        viewModel.loading.value = false
        Log.d(TAG, "Portal not loaded: ${exception.getErrorMessage()}")

        viewModel.postError(
            when {
                exception is OperationCancelledException -> PortalError.CANCELED
                !viewModel.hasInternet -> PortalError.NO_INTERNET
                exception is UnknownHostException -> PortalError.HOST_NOT_FOUND
                else -> PortalError.INVALID
            },
        )
    }
}
