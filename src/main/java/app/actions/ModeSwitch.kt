package app.actions

import app.survey.Cached
import app.survey.IndoorViewModel
import app.survey.MapViewMode
import app.survey.Updated
import app.survey.loadPortalMap

/**
 * A view-model action picked by kind: kind 11 switches the map screen to [mode] with the map's
 * survey paths as the portal has them now (IndoorViewModel.applySurveyPaths).
 */
class ModeSwitch(val viewModel: IndoorViewModel, val kind: Int, val mode: MapViewMode) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            11 -> viewModel.loadPortalMap { result ->
                val surveyPaths = when (result) {
                    is Cached -> result.surveyPaths
                    is Updated -> result.surveyPaths
                }
                viewModel.applySurveyPaths(mode, surveyPaths)
            }
        }
    }
}
