/*
 * Shows the map settings screen: it asks the view model to load, fills the radio group and two
 * switches from the loaded state, and then lets listeners send each user change back as an event.
 * The shared bound flag keeps the listeners quiet while the screen is filled in code, so showing
 * loaded values does not save them again. Load or save errors appear as alerts, and the loading
 * flag drives the activity's progress display.
 */
package app.mapsettings

import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import databinding.FragmentMapSettingsBinding
import app.main.Navigator
import app.survey.RecorderDataType
import app.util3.showAlert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MapSettingsFragment : Hilt_MapSettingsFragment() {

    @Inject
    lateinit var navigator: Navigator

    lateinit var binding: FragmentMapSettingsBinding

    // Set once the loaded settings are shown; listeners ignore changes before that.
    var bound: Boolean = false

    val viewModel: MapSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapSettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset for every new view, so the listeners stay quiet until this view has shown loaded
        // settings.
        bound = false
        // The result is posted to stateLiveData, and LiveData hands its latest value to the
        // observer registered below, so registering after this call loses nothing.
        viewModel.onEvent(LoadSettings)

        binding.swWifi.setOnCheckedChangeListener(ToggleListener(this, ble = false))
        binding.swBle.setOnCheckedChangeListener(ToggleListener(this, ble = true))

        binding.rdoGpWiFi.setOnCheckedChangeListener(MapTypeListener(this))

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is GetSettingsState -> {
                    val settings = state.settings
                    // Data types other than BLE and WIFI fall back to the BLE button, as the radio
                    // listener does.
                    binding.rdoGpWiFi.check(
                        when (settings.dataType) {
                            RecorderDataType.BLE -> R.id.rdoBLE
                            RecorderDataType.WIFI -> R.id.rdoWifi
                            else -> R.id.rdoBLE
                        }
                    )
                    binding.swWifi.isChecked = settings.wifiEnabled
                    binding.swBle.isChecked = settings.bleEnabled
                    binding.root.visibility = View.VISIBLE
                    // Set last because the check and isChecked calls above fire the listeners,
                    // which would otherwise send these loaded values back as changes and save
                    // them.
                    bound = true
                }
                is MapSettingsError -> {
                    showAlert(
                        requireActivity(),
                        when (state.reason) {
                            ErrorReason.RETRIEVAL -> R.string.settings_load_error
                            ErrorReason.SAVE -> R.string.settings_save_error
                        }
                    )
                }
            }
        }

        // Runs only when the host is a MainActivity; otherwise loading changes are ignored.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            (activity as? MainActivity)?.showLoading(R.string.getting_selected_layers, loading, true)
        }
    }
}
