package app.beacon.ui

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import app.main.Screen
import app.survey.MapSymbols
import app.util3.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Click handler for the buttons of [BeaconFragment]; [actionId] selects the action. */
class ActionClickListener(
    private val host: BeaconFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(host) {
            when (actionId) {
                // Opens the QR scanner only with camera permission. Otherwise it shows the
                // rationale dialog or asks for the permission.
                0 -> when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        cameraPermission
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        // The keyboard is hidden before leaving the screen.
                        binding.root.hideKeyboard()
                        navigator.navigateTo(Screen.QR_SCAN, null)
                    }

                    shouldShowRequestPermissionRationale(cameraPermission) -> showConfirmDialog()

                    else -> permissionLauncher.launch(cameraPermission)
                }

                1 -> {
                    // Drops a point at the crosshair's map location. If the screen point gives no
                    // location, nothing is dispatched, but the sheet still opens half-way.
                    binding.mapView.screenToLocation(binding.locationTargetView.centerPoint)?.let {
                        viewModel.onEvent(PointHolder(it))
                    }
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                // Width is passed in the screen width units from MapSymbols.
                2 -> viewModel.onEvent(
                    CheckInitialState(
                        mapView = binding.mapView,
                        mapZoomPadding = MapSymbols.getScreenWidthUnits(requireActivity())
                    )
                )

                else -> popupMenu?.show()
            }
        }
    }
}
