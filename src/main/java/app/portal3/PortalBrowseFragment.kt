/*
 * Shows portal item groups in a searchable, pull-to-refresh list driven by the shared map view
 * model. Observers set up in onViewCreated rebuild the adapter on group updates, mirror the
 * loading flag and pass errors to ErrorMessageHandler. Header and footer clicks in the list go to
 * two PortalClickListener instances.
 */
package app.portal3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.api.PortalBrowseBinding
import app.main.Navigator
import app.portal2.CategoryAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.esri.bralerio.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class PortalBrowseFragment : Hilt_PortalBrowseFragment() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Set in onCreateView, and read by the click listeners and observers, so none of them may run
     * before that.
     */
    lateinit var binding: PortalBrowseBinding

    /**
     * Replaced each time new groups arrive. It stays null until the first group map is published,
     * so typing in search does nothing before then.
     */
    var adapter: CategoryAdapter? = null

    /**
     * Each is created once per fragment and handed to every new adapter: kind 1 opens the clicked
     * item and kind 2 shows its popup menu.
     */
    val itemClickListener = PortalClickListener(this, 1)
    val favoriteClickListener = PortalClickListener(this, 2)

    val viewModel: MapViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PortalBrowseBinding.inflate(layoutInflater)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        binding.swipeRefresh.setOnRefreshListener {
            // The kind 0 callback only stops the refresh spinner when the reload ends.
            viewModel.refresh(NavigateMapLambda(this, 0))
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filters on each keystroke, while submit returns false so the SearchView's
                // default submit handling still runs.
                adapter?.filter?.value?.filter(newText)
                return true
            }
        })

        binding.searchView.setOnClickListener(PortalClickListener(this, 0))

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.searchView.clearFocus()
                }
            }
        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.portalItemGroups.observe(viewLifecycleOwner, Observer(SearchSetupLambda(this, 0)))
        viewModel.isLoading.observe(viewLifecycleOwner, Observer(SearchSetupLambda(this, 1)))

        val errorOwner = viewLifecycleOwner
        viewModel.errorMessage.observe(errorOwner, Observer(ErrorMessageHandler(errorOwner, this)))

        val repository = viewModel.repository
        // Items are only fetched when none are cached yet
        if (repository.allItems().isEmpty()) {
            // Assigned with value because this runs on the main thread, so the indicator shows
            // before the coroutine starts.
            viewModel.isLoading.value = true
            val onLoaded = { viewModel.isLoading.postValue(false) }
            viewModel.viewModelScope.launch {
                viewModel.loadGroups(onLoaded)
            }
        } else {
            // Publishing cached groups directly triggers the adapter-building observer without
            // reloading them.
            viewModel.portalItemGroups.value = repository.groups()
        }
    }

    fun showErrorDialog(messageRes: Int) {
        val context = requireContext()
        val dialog = MaterialDialog(context)
        // The chosen message resource is formatted into the generic load-map error text.
        dialog.message(text = dialog.context.getString(R.string.load_map_error_message, dialog.context.getString(messageRes)))
        dialog.title(R.string.portal_title)
        dialog.show()
    }
}
