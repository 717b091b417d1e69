/*
 * Writes a boolean into result each time it is invoked and ignores its argument: kinds 0 and 1
 * report whether the picker sheet is expanded, and every other kind reports hasEditableFeature.
 */
package app.beacon.ui

import androidx.lifecycle.MutableLiveData
import app.melriria.SheetState

internal class ExpandedStateObserver(private val result: MutableLiveData<Boolean>, private val viewModel: BeaconMapViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(unused: Any?) {
        when (kind) {
            0 -> result.value = viewModel.formState.pickerMode.value == SheetState.EXPANDED
            1 -> result.value = viewModel.formState.pickerMode.value == SheetState.EXPANDED
            2 -> result.value = viewModel.hasEditableFeature
            3 -> result.value = viewModel.hasEditableFeature
            else -> result.value = viewModel.hasEditableFeature
        }
    }
}
