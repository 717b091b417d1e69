package map

import app.survey.IndoorViewModel

/**
 * A view-model action picked by kind: kind 0 is the record item's start, the confirmed start request
 * (MainScreenAction 23 through the uploadEvent observer, as the start click makes it).
 */
class MapViewModelAction(val viewModel: IndoorViewModel, val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            0 -> viewModel.uploadEvent.value = true
        }
    }
}
