/*
 * Handles clicks on two map controls chosen by the action code. Action 0 centres the map on a
 * position that depends on the current edit mode. Any other value clears the beacon selection and
 * switches the UI to beacon deployment. All state is read through the host fragment's
 * mainViewModel and binding. The centring runs in a coroutine on the view model's scope.
 */
package app.survey

import android.view.View
import androidx.lifecycle.viewModelScope
import com.sytenix.geometry.Point
import com.esri.bralerio.R
import kotlinx.coroutines.launch

class MapActionClickListener(
    val host: MapScreenFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 is matched; every other action value, not just one specific code, takes the
        // beacon-deployment branch.
        when (action) {
            // Center the map on the position that fits the current mode
            0 -> {
                val vm = host.mainViewModel
                val mapView = host.binding.mapView
                // Captured outside the coroutine, so centring uses the cross-hair offset as it was
                // at the moment of the click.
                val verticalOffset = host.crossHair.verticalOffset
                val position: Point? = when (vm.getMode()) {
                    // The FAB shows outside SURVEY (canSurveyLive): on the map it centres on the live location.
                    EditMode.DEFAULT -> {
                        val source = vm.locationSource
                        // An indoor data source that reports an error posts a message and returns,
                        // so the map does not move at all.
                        if (source is IndoorsDataSourceState && source.dataSource.error.value != null) {
                            vm.messageEvent.postValue(MessageEvent(
                                R.string.message_indoors_location_error, null
                            ))
                            return
                        }
                        val latestLocation = vm.locationLive.value
                        // Only a non-GNSS fix updates the floor; a GNSS fix leaves the selected
                        // floor unchanged but is still used as the centre.
                        if (latestLocation != null && !app.melriria.MelriRiaController.isGnssLocation(latestLocation)) {
                            vm.positioningController.updateFloorFromLocation(latestLocation)
                        }
                        latestLocation?.position
                    }
                    EditMode.PLAN -> {
                        val tracker = vm.pathTracker
                        tracker.points[tracker.currentIndex].point
                    }
                    EditMode.UPLOAD -> {
                        val tracker = vm.pathTracker
                        // Upload centres on the last recorded path point. Only with an empty path
                        // does it fall back to the live location, with the same indoor error check
                        // as DEFAULT.
                        if (tracker.points.isNotEmpty()) tracker.points.lastOrNull()?.point
                        else {
                            val source = vm.locationSource
                            if (source is IndoorsDataSourceState && source.dataSource.error.value != null) {
                                vm.messageEvent.postValue(MessageEvent(
                                    R.string.message_indoors_location_error, null
                                ))
                                return
                            }
                            vm.locationLive.value?.position
                        }
                    }
                    else -> null
                }
                // A null position does nothing. This covers having no fix yet, or any mode not
                // listed above, such as SURVEY.
                if (position != null) {
                    vm.viewModelScope.launch {
                        vm.centerOnLocation(
                            mapView, position, verticalOffset
                        )
                    }
                }
            }
            // Leave the current selection and switch to beacon deployment
            else -> {
                val vm = host.mainViewModel
                vm.selectionHolder.beaconRepository.selectedFeature = null
                // The selection is cleared before the mode changes, so beacon deployment starts
                // with no feature selected.
                vm.uiState.value = vm.createUiState(EditMode.BEACON_DEPLOYMENT, LoadState.IDLE)
                vm.recorderHolder.beaconRepository.featureLayer = vm.layerProvider.findFeatureLayer()
            }
        }
    }
}
