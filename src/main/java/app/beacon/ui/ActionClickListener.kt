/*
 * Routes clicks from several beacon-screen buttons to one of four actions, chosen by the integer
 * fixed at construction. Each action calls back into the host fragment's binding, view model,
 * navigator, bottom sheet or permission launcher.
 */
package app.beacon.ui

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import app.main.Screen
import app.survey.MapSymbols
import app.util3.hideKeyboard
import com.esri.bralerio.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Click handler for the buttons of [BeaconFragment]; [actionId] selects the action. */
class ActionClickListener(
    private val host: BeaconFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // with(host) makes requireContext, binding and the other unqualified members below resolve
        // on the fragment, so a click only works while the fragment is attached.
        with(host) {
            when (actionId) {
                // Opens the QR scanner only with camera permission. Otherwise it shows the
                // rationale dialog, whose OK asks again, or asks for the permission.
                0 -> when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        cameraPermission
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        binding.root.hideKeyboard()
                        navigator.navigateTo(Screen.QR_SCAN, null)
                    }

                    shouldShowRequestPermissionRationale(cameraPermission) -> AlertDialog.Builder(requireContext())
                        .setTitle(R.string.camera_permission_title)
                        .setMessage(R.string.qr_scan_permit_camera_msg)
                        .setPositiveButton(R.string.ok, DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, null)
                        .show()

                    else -> permissionLauncher.launch(cameraPermission)
                }

                1 -> {
                    // Converts the centre of the target overlay to a map location. When that
                    // yields null, no point event is sent, but the sheet is still half-expanded
                    // below.
                    binding.mapView.screenToLocation(binding.locationTargetView.centerPoint)?.let {
                        viewModel.onEvent(PointHolder(it))
                    }
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                // Sends a CheckInitialState event with the map and a zoom padding computed from
                // the activity's screen width.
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
