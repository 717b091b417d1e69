/*
 * Each row's view carries its view holder as tag, and the holder's binding adapter gives the menu
 * group. The adapter type's ordinal picks the branch, and the row's binding position indexes that
 * adapter's data. Sign-out clears the portal, map repository, upload and session state before it
 * opens the sign-in screen.
 */
package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.map.MapRepository
import app.main.Screen
import app.sensor.SensorUiHelper
import app.profile.ui.ProfileItemViewHolder
import app.profile.ui.ProfileMenuAdapter
import app.profile.ui.ProfileMenuGeneralOption
import app.profile.ui.ProfileConfig
import app.profile.ui.ProfileMenuToggles
import app.sensor.SensorStatus
import app.sensor.SensorType

/**
 * A click on a row of the profile menu (ClickHandler's kind 10): a sensor row opens its dialog, a
 * switch row saves its state, and the general rows open the about screen or sign out.
 */
class ProfileMenuClickListener(val parent: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // HomeFragment - profile adapter onClick
        parent as HomeFragment
        val viewHolder = view.tag as RecyclerView.ViewHolder
        val adapter = viewHolder.bindingAdapter
        if (adapter is ProfileMenuAdapter) {
            // Only ordinals 1, 2 and 3 are handled; any other ordinal, such as 0, ignores the
            // click.
            val profileItemType = adapter.type.ordinal
            val data = adapter.data
            when (profileItemType) {
                1 -> {
                    // Sensor rows
                    val sensorInfo =
                        (data as List<Pair<SensorType, SensorStatus>>)[viewHolder.bindingAdapterPosition]
                    val viewModel = parent.viewModel
                    val context = parent.requireContext()
                    // The permission is read at click time, so the dialog matches the current
                    // grant.
                    val bluetoothPermissionMissing = viewModel.sensorChecker.isBluetoothPermissionMissing(context)
                    SensorUiHelper.showSensorDialog(parent, sensorInfo, bluetoothPermissionMissing)
                }
                2 -> {
                    // Toggle rows
                    val toggleOption = ProfileMenuToggles.optionAt(viewHolder.bindingAdapterPosition)
                    val isChecked = (viewHolder as ProfileItemViewHolder).switchView.isChecked
                    when (toggleOption) {
                        ProfileConfig.DEBUG_INFO -> {
                            // Save latest switch state
                            val mapRepository: MapRepository = parent.viewModel.mapRepository
                            // The repository flag changes the running session, and the saved
                            // preference keeps the choice for later launches.
                            mapRepository.showDebugInfo = isChecked
                            mapRepository.sharedPreferences.prefs.edit()
                                .putBoolean("profile_config_show_debug_info", isChecked).apply()
                        }
                        else -> {}
                    }
                }
                3 -> {
                    // General options
                    val profileEnum =
                        (data as List<ProfileMenuGeneralOption>)[viewHolder.bindingAdapterPosition]
                    when (profileEnum) {
                        ProfileMenuGeneralOption.ABOUT -> {
                            val navigatorLocal = parent.navigator
                            navigatorLocal.navigateTo(Screen.ABOUT, null)
                        }
                        ProfileMenuGeneralOption.SIGN_OUT -> {
                            val viewModel = parent.viewModel
                            val activePortal = viewModel.portalRepository.portal
                            val mgr = viewModel.featureManager
                            // removePortal runs only when a portal is signed in; the resets below
                            // run either way.
                            if (activePortal != null) {
                                mgr.removePortal(activePortal)
                            }
                            val db = viewModel.mapRepository
                            db.positionProvider = null
                            db.profileName = null
                            db.hasUserChangedLayerVisibility = false
                            db.indoorsStatus = null
                            mgr.resetUploadStates()
                            viewModel.clearPortalSession()
                            viewModel.permissionChecker.reset()

                            // Forget the saved map settings
                            val mapConfigStore = viewModel.settingsStore
                            // Dropping the saved settings key means the next sign-in starts
                            // without the previous user's map settings.
                            mapConfigStore.prefs.edit()
                                .remove("key_settings_map").apply()

                            // Navigate to sign in page
                            val navigatorLocal = parent.navigator
                            // Navigation comes last, after every piece of session state above is
                            // cleared.
                            navigatorLocal.navigateTo(Screen.SIGN_IN, null)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
