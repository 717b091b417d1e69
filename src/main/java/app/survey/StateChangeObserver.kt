/*
 * Acts as one observer class for many derived Boolean LiveData flags. Each instance is fixed to
 * one kind and writes its result into its own liveData whenever it is invoked. Several kinds
 * compute the same result. Only kinds 0 and 1 use the incoming value; all others reread view model
 * state.
 */
package app.survey

import androidx.lifecycle.MutableLiveData
import app.melriria.SheetState
import app.sensor.SensorStatus as SensorStatus2
import app.floors.Floor2
import com.sytenix.location.Location

// Recomputes one derived flag, selected by kind, whenever a source changes
class StateChangeObserver(
    val viewModel: IndoorViewModel,
    val liveData: MutableLiveData<Boolean>,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Same as the primary constructor, with the first two arguments swapped.
     */
    constructor(
        liveData: MutableLiveData<Boolean>,
        viewModel: IndoorViewModel,
        kind: Int,
    ) : this(viewModel, liveData, kind)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Location changed: the new location is checked against the currently selected
                // floor, and a null result leaves the flag untouched.
                val valid = viewModel.checkLocationValidity(
                    value as Location?, viewModel.positioningController.selectedFloor.value
                )
                if (valid != null) {
                    liveData.value = valid
                }
            }
            1 -> {
                // Floor changed: the mirror of kind 0, pairing the latest location with the new
                // floor.
                val valid = viewModel.checkLocationValidity(
                    viewModel.locationLive.value as Location?, value as Floor2?
                )
                if (valid != null) {
                    liveData.value = valid
                }
            }
            2 -> {
                liveData.value = viewModel.isPathControlVisible()
            }
            3 -> {
                liveData.value = viewModel.isPathControlVisible()
            }
            4 -> {
                liveData.value =
                    viewModel.positioningController.pickerMode.value == SheetState.EXPANDED
            }
            5 -> {
                liveData.value =
                    viewModel.positioningController.pickerMode.value == SheetState.EXPANDED
            }
            6 -> {
                liveData.value = viewModel.hasActiveFloor()
            }
            7 -> {
                liveData.value = viewModel.hasActiveFloor()
            }
            8 -> {
                liveData.value = viewModel.hasActiveFloor()
            }
            9 -> {
                val mode = viewModel.getMode()
                // True in SURVEY, PLAN and UPLOAD, and false in any other mode.
                liveData.value =
                    mode == EditMode.SURVEY || mode == EditMode.PLAN || mode == EditMode.UPLOAD
            }
            10 -> {
                liveData.value = viewModel.sensorStatusLive.value == SensorStatus2.OK
            }
            11 -> {
                // WARNING also counts as usable here, unlike kind 10, which accepts only OK.
                liveData.value =
                    viewModel.sensorStatusLive.value == SensorStatus2.OK
                            || viewModel.sensorStatusLive.value == SensorStatus2.WARNING
            }
            12 -> {
                liveData.value = viewModel.isNearestPositionValid()
            }
            13 -> {
                liveData.value = viewModel.isNearestPositionValid()
            }
            else -> {
                // Any kind above 13 also lands here and computes the same flag as kinds 12 and 13.
                liveData.value = viewModel.isNearestPositionValid()
            }
        }
    }
}
