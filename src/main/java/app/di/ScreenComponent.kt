package app.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cyreren.IpsUploadCoordinator
import app.main.PortalPrefs
import app.main.Screen
import app.main.Success
import app.portal.PortalRepository
import com.esri.bralerio.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * MainActivity's view model: the upload queue, the stored settings, and the events the activity
 * observes (the screen to show, the progress overlay as a (message, visible) pair, a message).
 */
@HiltViewModel
class ScreenComponent @Inject constructor(
    val uploadCoordinator: IpsUploadCoordinator,
    val settings: PortalPrefs,
    private val portalRepository: PortalRepository
) : ViewModel() {

    val navigationEvent: MutableLiveData<Screen> = MutableLiveData()
    val progressEvent: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData()
    val messageEvent: MutableLiveData<Int> = MutableLiveData()

    /**
     * Loads the last used portal with the credential stored for it. [onRestored] gets the portal
     * once it is loaded and the user's profile is being read; any failure calls [onFailed].
     */
    fun restoreSession(activity: FragmentActivity, onRestored: (Any?) -> Unit, onFailed: () -> Unit) {
        val portalUrl = settings.prefs.getString("last_used_portal", "") ?: ""
        progressEvent.value = R.string.restoring_session to true
        viewModelScope.launch {
            val result = portalRepository.loadPortal(portalUrl)
            progressEvent.value = R.string.restoring_session to false
            val portal = portalRepository.portal
            if (result is Success && portal != null) {
                portalRepository.loadUserProfile(this)
                uploadCoordinator.setPortal(portal)
                onRestored(portal)
            } else {
                onFailed()
            }
        }
    }
}
