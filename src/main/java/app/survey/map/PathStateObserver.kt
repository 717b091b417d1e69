/*
 * One observer class serves several fragment observables and picks its behaviour from kind. Kind 0
 * toggles the activity's loading indicator, 1 rebuilds the path list and map symbols from a
 * SurveyPathsUpdate, 2 sets the title, and any other kind reacts to a newly selected SurveyPath.
 * Each value arrives as Any? and is cast to the type its kind expects, so a kind must be paired
 * with an observable of that type. Selection changes end by launching the zoom or clear-selection
 * coroutines on the fragment's lifecycle scope, which switch the action button on or off.
 */
package app.survey.map

import androidx.lifecycle.lifecycleScope
import app.survey2.SurveyGroupAdapter
import com.esri.bralerio.MainActivity
import ips.model.SurveyPath
import kotlinx.coroutines.launch

class PathStateObserver(val fragment: SurveyMapFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val visible = value as Boolean
                // If the activity is not a MainActivity, the safe cast yields null and no loading
                // indicator changes.
                val activity = fragment.requireActivity() as? MainActivity
                activity?.showLoading(2131820978, visible, true)
            }
            1 -> {
                val update = value as SurveyPathsUpdate
                val groups = update.surveyPathsList
                val adapter = fragment.pathGroupAdapter
                // The adapter is created on the first update and refilled in place afterwards, so
                // its click listeners and list binding are set up only once.
                if (adapter != null) {
                    // Replace the adapter's data with the new groups
                    adapter.groups.clear()
                    adapter.notifyDataSetChanged()
                    adapter.groups.putAll(groups)
                    adapter.notifyDataSetChanged()
                } else {
                    // The groups are copied into a mutable map so that later updates can clear and
                    // refill it.
                    val newAdapter = SurveyGroupAdapter(groups.toMutableMap())
                    fragment.pathGroupAdapter = newAdapter
                    newAdapter.mOnItemClickListener = fragment.itemClickListener
                    newAdapter.mOnMoreImageViewListener = fragment.imageViewClickListener
                    fragment.binding.leftList.adapter = fragment.pathGroupAdapter
                }
                val selected = update.selectedSurveyPath
                // Map symbols are refreshed with the update's paths and selection before either
                // branch runs.
                fragment.updatePathSymbols(update.surveyPaths, selected)
                // With no selection, the group selections are cleared and the action button is
                // disabled. With a selection, the list scrolls to it and the map zooms to it,
                // which enables the button.
                if (selected == null) {
                    fragment.pathGroupAdapter?.clearOtherSelections(null)
                    fragment.lifecycleScope.launch { clearSelectionCoroutine(fragment) }
                } else {
                    fragment.pathGroupAdapter?.scrollToSurvey(fragment.binding.leftList, selected)
                    fragment.lifecycleScope.launch { zoomToPathCoroutine(fragment, selected) }
                }
            }
            2 -> {
                val name = value as String?
                fragment.binding.titleText.text = name
            }
            else -> {
                // Symbols are refreshed only when the view model already holds an update, while
                // scrolling and zooming run in every case.
                val path = value as SurveyPath?
                fragment.viewModel.surveyPathsUpdate.value?.surveyPaths?.let { paths ->
                    fragment.updatePathSymbols(paths, path)
                }
                fragment.pathGroupAdapter?.scrollToSurvey(fragment.binding.leftList, path!!)
                fragment.lifecycleScope.launch { zoomToRouteCoroutine(fragment, path!!) }
            }
        }
    }
}
