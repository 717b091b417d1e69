/*
 * Map event callback that ignores the event's contents. Mode 0 shows progress and passes the paths
 * with true, while any other mode hides progress and passes false; both then call updateModeState.
 */
package app.survey

import app.event.MapEvent
import ips.model.SurveyPath

class MapScreenCallback(val owner: MapScreenFragment, val layers: List<SurveyPath>, val mode: Int) :
    (MapEvent) -> Unit {

    override fun invoke(event: MapEvent) {
        when (mode) {
            0 -> {
                owner.mainViewModel.setProgressVisible(true)
                owner.mainViewModel.setSurveyPaths(layers, true)
                owner.mainViewModel.updateModeState()
            }
            else -> {
                owner.mainViewModel.setProgressVisible(false)
                owner.mainViewModel.setSurveyPaths(layers, false)
                owner.mainViewModel.updateModeState()
            }
        }
    }
}
