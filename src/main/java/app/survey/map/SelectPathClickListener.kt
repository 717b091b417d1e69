/*
 * Handles three kinds of click on the survey path screen. Kind 0 selects the tapped survey, 1
 * reverses the point order of the selected survey's path, and any other kind pops the fragment's
 * back stack. Kinds 0 and 1 reach the SurveyDateAdapter through the ViewHolder stored in the
 * clicked view's tag and act on that adapter's selectedIndex entry. Reversal writes the new path
 * to the adapter, the map repository, the view model's selected path and its path list.
 */
package app.survey.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.geo.LocationPath
import app.survey2.SurveyDateAdapter

class SelectPathClickListener(val fragment: SurveyMapFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Select the tapped path and highlight its group
                val holder = view.tag as? RecyclerView.ViewHolder
                // Taps whose view tag is not a holder bound by SurveyDateAdapter are ignored.
                if (holder?.bindingAdapter is SurveyDateAdapter) {
                    val adapter = holder.bindingAdapter as SurveyDateAdapter
                    // The group adapter receives this adapter's status before the view model
                    // changes the selection.
                    fragment.pathGroupAdapter?.clearOtherSelections(adapter.status)
                    fragment.viewModel.selectSurveyPath(adapter.surveys[adapter.selectedIndex].id)
                }
            }
            1 -> {
                // Reverse the direction of the selected path and publish the change
                val holder = view.tag as? RecyclerView.ViewHolder
                if (holder?.bindingAdapter is SurveyDateAdapter) {
                    val adapter = holder.bindingAdapter as SurveyDateAdapter
                    val path = adapter.surveys[adapter.selectedIndex]
                    // copy keeps every other field and replaces only the path, so points A, B, C
                    // become C, B, A.
                    val updated = path.copy(path = LocationPath(path.path.points.reversed().toMutableList()))
                    adapter.surveys[adapter.selectedIndex] = updated
                    // Only the selected row is redrawn.
                    adapter.notifyItemChanged(adapter.selectedIndex)
                    fragment.pathGroupAdapter?.clearOtherSelections(adapter.status)
                    val viewModel = fragment.viewModel
                    viewModel.mapRepository.indoorsStatus = updated
                    viewModel.selectedPath.value = updated
                    // A copy of the list is edited and then assigned back, so surveyPaths receives
                    // a new list rather than an in-place change.
                    val paths = viewModel.surveyPaths?.toMutableList()
                    viewModel.surveyPaths?.let { list ->
                        val index = list.indexOf(list.find { it.id == updated.id })
                        paths?.set(index, updated)
                    }
                    if (paths != null) {
                        viewModel.surveyPaths = paths
                    }
                }
            }
            else -> { fragment.pathsHandler.popBackStack() }
        }
    }
}
