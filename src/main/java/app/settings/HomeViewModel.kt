/*
 * Holds the data behind the home list and the sensor check that controls it. loadSections builds
 * one map keyed by ProfileGroup and sets it on userSections, so it must run on the main thread.
 * checkSensorsAndRun runs the sensor check in viewModelScope, which uses the main dispatcher. It
 * then reloads the sections and finally calls the optional callback.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.UserInfo
import app.cyreren.IpsUploadCoordinator
import app.map.MapRepository
import app.permission.PermissionChecker
import app.portal.PortalRepository
import app.profile.ui.ProfileConfig
import app.profile.ui.ProfileGroup
import app.profile.ui.ProfileMenuGeneralOption
import app.sensor.SensorChecker
import app.mapsettings.MapSettingsStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel class HomeViewModel @Inject constructor(val mapRepository: MapRepository, val portalRepository: PortalRepository, val sensorChecker: SensorChecker, val featureManager: IpsUploadCoordinator, val permissionChecker: PermissionChecker, val settingsStore: MapSettingsStore) : ViewModel() { val userSections: MutableLiveData<Map<ProfileGroup, Any>> = MutableLiveData()
 /**
  * The job is cancelled when the view model is cleared, and then onDone never runs.
  */
 fun checkSensorsAndRun(context: Context, onDone: (() -> Unit)?) { viewModelScope.launch { sensorChecker.checkSensors(context, true); loadSections(); onDone?.invoke() } }
 internal fun clearPortalSession() { viewModelScope.launch { portalRepository.clearSession() } }
 /**
  * When portalRepository.user is null, a UserInfo built from fixed values is used, so the USER
  * entry is always present. mapOf keeps insertion order, so the four groups appear as USER,
  * SENSORS, CONFIGURATION, GENERAL.
  */
 fun loadSections() { val user = portalRepository.user ?: UserInfo("", "", "", "none", emptyList()); userSections.value = mapOf(ProfileGroup.USER to user, ProfileGroup.SENSORS to sensorChecker.sensorStates(true), ProfileGroup.CONFIGURATION to mapOf(ProfileConfig.DEBUG_INFO to mapRepository.showDebugInfo), ProfileGroup.GENERAL to listOf(ProfileMenuGeneralOption.ABOUT, ProfileMenuGeneralOption.SIGN_OUT)); }
}
