/*
 * Recomputes a Boolean MediatorLiveData from the view model whenever a source emits, ignoring the
 * emitted value. Cases 0 and 1 give whether the picker is EXPANDED, and 2, 3 and any other index
 * give isPanelVisible.
 */
package app.survey.map

import androidx.lifecycle.MediatorLiveData
import app.melriria.SheetState

internal class SurveyStateObserver(
    private val result: MediatorLiveData<Boolean>,
    private val viewModel: SurveyMapViewModel,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (caseIndex) {
            0 -> {
                result.value = viewModel.mapState.pickerMode.value == SheetState.EXPANDED
            }
            1 -> {
                result.value = viewModel.mapState.pickerMode.value == SheetState.EXPANDED
            }
            2 -> {
                result.value = SurveyMapViewModel.isPanelVisible(viewModel)
            }
            3 -> {
                result.value = SurveyMapViewModel.isPanelVisible(viewModel)
            }
            else -> {
                result.value = SurveyMapViewModel.isPanelVisible(viewModel)
            }
        }
    }
}
