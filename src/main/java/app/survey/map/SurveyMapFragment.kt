/*
 * Shows the survey paths of the selected floor on a map, with a grouped path list and a floor
 * picker beside it. The view model publishes loaded paths, the chosen path and the loading state
 * as LiveData. The fragment subscribes to them in onResume and unsubscribes in onPause, so updates
 * reach the views only while it is resumed. Each load turns every path into graphics overlays
 * tagged with the path's id. updateOverlays installs these overlays and keeps them in surveyPaths,
 * which visibility toggles and floor changes then reuse.
 */
package app.survey.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.main.Navigator
import app.melriria.MelriRiaState
import app.survey.LayoutResourceProvider
import app.survey.MapSymbols
import app.survey2.SurveyGroupAdapter
import app.survey2.SurveyPathRow
import app.survey2.SurveyPathSelection
import app.ui.mapbottom.AbstractMapActionBinding
import com.sytenix.Color
import com.sytenix.mapping.symbology.SimpleLineSymbol
import com.sytenix.mapping.symbology.SimpleLineSymbolStyle
import com.sytenix.mapping.view.Graphic
import dagger.hilt.android.AndroidEntryPoint
import ips.model.SurveyPath
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SurveyMapFragment : Hilt_SurveyMapFragment() {

    lateinit var binding: AbstractMapActionBinding
    val viewModel: SurveyMapViewModel by viewModels()
    // The survey path lists: the groups adapter and its row and more-icon clicks.
    var pathGroupAdapter: SurveyGroupAdapter? = null
    val itemClickListener = SelectPathClickListener(this, 0)
    val imageViewClickListener = SelectPathClickListener(this, 1)
    private val onVisibilityListener = ::onVisibilityClick
    private val onSelectionListener = ::onRowSelected
    /**
     * Created on the first selected-path emission and kept afterwards; until then the action
     * button does nothing.
     */
    private var selectedSurvey: SurveyPathSelection? = null
    /**
     * Lazy so that observe in onResume and removeObservers in onPause act on the same LiveData
     * instance; asLiveData builds a new one on each call.
     */
    private val floorsData by lazy { viewModel.mapState.stateHolder.floors.asLiveData() }
    /**
     * Overlays currently installed on the map, each tagged with the id of the path it draws.
     */
    var surveyPaths = emptyList<GraphicsOverlayKey>()
    @Inject
    lateinit var pathsHandler: Navigator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractMapActionBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@SurveyMapFragment.viewModel)
            // At the view's destroy the map view detaches the map and the overlays, which outlive it.
            viewLifecycleOwner.lifecycle.addObserver(mapView)
            rightList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            actionButton.setOnClickListener { onActionClick() }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.loading.removeObservers(viewLifecycleOwner)
        viewModel.surveyPathsUpdate.removeObservers(viewLifecycleOwner)
        viewModel.visibleSurveyPaths.removeObservers(viewLifecycleOwner)
        viewModel.selectedPath.removeObservers(viewLifecycleOwner)
        floorsData.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        // The adapter is set in onViewCreated, which runs before onResume; the safe cast gives
        // null otherwise, and the floor observer then does nothing.
        val adapter = binding.leftList.adapter as? SurveyGroupAdapter
        viewModel.loading.observe(viewLifecycleOwner) { if (it) onLoadingStart() else onLoadingFinish() }
        viewModel.surveyPathsUpdate.observe(viewLifecycleOwner, ::handleLoadedPaths)
        // The emitted floor key is ignored: any change of the selected floor reinstalls the
        // overlays kept from the last load.
        viewModel.visibleSurveyPaths.observe(viewLifecycleOwner) { updateOverlays(surveyPaths) }
        viewModel.selectedPath.observe(viewLifecycleOwner) {
            (selectedSurvey ?: SurveyPathSelection().also { selectedSurvey = it }).setSelected(it, this)
        }
        // Passes true to setExpanded when the floor list is null or empty, and false otherwise.
        floorsData.observe(viewLifecycleOwner) { adapter?.setExpanded(it.isNullOrEmpty(), this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mapView.apply {
            map = viewModel.mapRepository.positionProvider?.agsMap
            // These collectors run in the view lifecycle scope, so they stop when the view is
            // destroyed.
            viewpointChanged.onEach { viewModel.mapState.onViewpointChanged(this) }.launchIn(viewLifecycleOwner.lifecycleScope)
            mapScale.onEach { viewModel.mapState.onMapScaleChanged(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
            navigationChanged.onEach { viewModel.mapState.onNavigationChanged(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.mapState.onMainUIStarted(this@apply)
            }
            // A tap on a path's overlay selects that path.
            viewLifecycleOwner.lifecycleScope.launch { singleTapCollector(this@apply, this@SurveyMapFragment) }
        }

        // Groups start empty and are filled by handleLoadedPaths.
        val adapter = SurveyGroupAdapter(mutableMapOf())
        adapter.mOnItemClickListener = itemClickListener
        adapter.mOnMoreImageViewListener = imageViewClickListener
        pathGroupAdapter = adapter
        binding.leftList.adapter = adapter
        // The floor list, as the map screen's floor picker: a row per floor of the facility, a tap selects it.
        val floors = LayoutResourceProvider(viewLifecycleOwner)
        binding.rightList.adapter = floors
        viewModel.mapState.facilityList.items.asLiveData().observe(viewLifecycleOwner) {
            // Each emission submits a fresh list, wrapping every floor together with the map
            // state's selected floor and picker mode.
            floors.submitList(ArrayList(it.map { floor ->
                MelriRiaState(floor, viewModel.mapState.selectedFloor, viewModel.mapState.pickerMode, lifecycleScope, requireContext())
            }))
        }
        // The extent is null while the map view has no visible area; it is stored before the
        // nearest facility is refreshed.
        val area = binding.mapView.visibleArea?.extent
        viewModel.mapState.visibleArea = area
        viewModel.mapState.refreshNearestFacility()
    }

    fun updatePathSymbols(paths: List<SurveyPath>, selection: SurveyPath?) = showSurveyPaths(this, paths, selection)

    private fun onLoadingStart() = Unit

    private fun onLoadingFinish() = Unit

    private fun handleLoadedPaths(update: SurveyPathsUpdate) {
        showSurveyPaths(this, update.surveyPaths, update.selectedSurveyPath)
        // The adapter's groups are replaced wholesale, keyed by survey status, and the whole list
        // is rebound.
        pathGroupAdapter?.run {
            groups.clear()
            groups.putAll(update.surveyPathsList)
            notifyDataSetChanged()
        }
    }

    private fun updateOverlays(overlays: List<GraphicsOverlayKey>) {
        surveyPaths = overlays
        // Clearing first means overlays from a previous load never stay on the map.
        binding.mapView.graphicsOverlays.apply {
            clear()
            addAll(overlays.map { it.overlay })
        }
    }

    private fun onActionClick() {
        // Acts only once a path has been selected.
        selectedSurvey?.apply {
            pathsHandler?.showSelectedPath()
        }
    }

    private fun onRowSelected(row: SurveyPathRow) {
    }

    private fun onVisibilityClick(row: SurveyPathRow, status: Boolean) {
        // Matches the row's editorKey against each overlay's tag, so a path drawn with several
        // overlays is shown or hidden as one.
        surveyPaths.filter {
            it.overlayId == row.editorKey
        }.forEach { it.overlay.isVisible = status }
    }

    companion object {
        private fun showSurveyPaths(
            fragment: SurveyMapFragment,
            children: List<SurveyPath>,
            selection: SurveyPath?,
        ) {
            // One key per overlay returned by MapSymbols.createGraphics, each tagged with its
            // path's id; for paths 4 and 7 with one overlay each, the list is [o4, o7].
            var graphicsOverlays = children.map {
                val overlays = MapSymbols.createGraphics(listOf(it), false)
                overlays.map { overlay -> GraphicsOverlayKey(overlay, it.id) }
            }.flatten().toMutableList()

            // indexOfLast picks the final overlay of the selected path; the index is -1 when
            // nothing is selected or the path is not among the children.
            val index = if (selection == null) -1 else {
                graphicsOverlays.indexOfLast { key -> key.overlayId == selection.id }
            }
            if (selection != null && index >= 0) {
                // highlight the selected path and move its overlay to the top
                val previous = graphicsOverlays[index]
                // Removing and re-appending moves the overlay to the end of the list: selecting
                // path 4 turns [o4, o7] into [o7, o4].
                graphicsOverlays.removeAt(index)
                val path = selection.path
                val line = Graphic(
                    path.toPolyline(),
                    SimpleLineSymbol(SimpleLineSymbolStyle.Solid, Color.fromRgba(255, 0, 255, 255), 2f)
                )
                // The highlight line sits under the start and end markers, which share the higher
                // z-index.
                line.zIndex = 1
                val start = Graphic(path.startPoint, MapSymbols.startSymbol)
                start.zIndex = 2
                val end = Graphic(path.endPoint, MapSymbols.endSymbol)
                end.zIndex = 2
                previous.overlay.graphics.addAll(listOf(line, start, end))
                graphicsOverlays.add(previous)
            }
            fragment.updateOverlays(graphicsOverlays)
        }
    }
}
