package bralerio.signin

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.cyreren.IpsUploadCoordinator
import app.main.PortalPrefs
import app.portal.PortalError
import app.portal.PortalRepository

import com.esri.bralerio.R
import com.sytenix.httpcore.authentication.OAuthUserSignIn

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Shared as the log tag by runSignIn in the same package.
 */
internal const val TAG = "SignInViewModel"

/**
 * View Model for the SignIn Fragment.
 */
@HiltViewModel
class SignInViewModel @Inject constructor(
    /** [PortalRepository] data source for this app. */
    val portalRepository: PortalRepository,
    /** [PortalPrefs] the storage place for the list of Portal URLs. */
    val sharedPreferences: PortalPrefs,
    val featureManager: IpsUploadCoordinator,
) : ViewModel() {

    /** Whether the device was last reported to be connected to the internet. */
    var hasInternet = false

    /** Set to null once the sign-in has completed. */
    val portalState: MutableLiveData<Unit?> = MutableLiveData<Unit?>()

    /** Flag whether the loading dialog is visible */
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Error message that may occur when trying to sign in.
     */
    val errorMessage: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Signs in to the portal at [portalUrl] in the view model scope.
     *
     * @param portalUrl the URL of the portal used by the user.
     */
    fun signIn(portalUrl: String, activity: FragmentActivity, promptForOAuthUserSignIn: (OAuthUserSignIn) -> Unit, promptForUserPasswordSignIn: (DialogFragment?, String?) -> Unit) {
        // Set before the launch so the buttons hide at once. runSignIn or postError sets it back
        // to false.
        loading.value = true
        viewModelScope.launch {
            runSignIn(this@SignInViewModel, portalUrl, activity, promptForOAuthUserSignIn, promptForUserPasswordSignIn)
        }
    }

    /**
     * Post an error message to the UI.
     *
     * @param errorCode the error code
     */
    fun postError(errorCode: PortalError) {
        // Every error clears loading, including CANCELED, which posts no message.
        loading.value = false
        when (errorCode) {
            // postValue delivers on the main thread later, so this may be called from any thread.
            PortalError.NO_IPS_ORG_CAPABILITY -> errorMessage.postValue(R.string.no_ips_organizational_capabilty)
            PortalError.INVALID -> errorMessage.postValue(R.string.invalid_portal_url)
            PortalError.HOST_NOT_FOUND -> errorMessage.postValue(R.string.host_not_found)
            PortalError.NO_INTERNET -> errorMessage.postValue(R.string.no_internet)
            else -> {}
        }
    }
}
