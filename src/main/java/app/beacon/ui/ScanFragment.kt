/*
 * Shows the camera scanner in a Compose view and reports its outcome to the parent fragment
 * manager as a fragment result. Both outcomes go under SCAN_RESULT_KEY. A successful scan sends
 * mode DONE with the scanned text under SCAN_DATA. A failure sends mode FAIL with an error
 * resource id under SCAN_ERROR. Either way the toolbar title is then restored through the injected
 * navigator.
 */
package app.beacon.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.esri.bralerio.R
import app.main.Navigator
import app.util3.CameraScanner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ScanFragment : Hilt_ScanFragment(){

    @Inject lateinit var navigator: Navigator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeaconTheme {
                    CameraScanner(
                        onResult = { scannedCode ->

                            parentFragmentManager.setFragmentResult(
                                "SCAN_RESULT_KEY",
                                bundleOf(
                                    "RESULT_MODE" to ScanResultMode.DONE,
                                    "SCAN_DATA" to scannedCode
                                )
                            )

                            navigator.setToolbarTitle(getString(R.string.beacon_toolbar_title))
                        },
                        onError = { errorResId ->

                            parentFragmentManager.setFragmentResult(
                                "SCAN_RESULT_KEY",
                                bundleOf(
                                    "RESULT_MODE" to ScanResultMode.FAIL,
                                    "SCAN_ERROR" to errorResId
                                )
                            )

                            navigator.setToolbarTitle(getString(R.string.beacon_toolbar_title))
                        }
                    )
                }
            }
        }
    }
}
