/*
 * Shows the map's user layers as a bottom sheet list backed by the activity-scoped
 * LayerVisibilityViewModel. The adapter gets no-op handlers at construction, so it can exist
 * before any view does. onCreateView inflates the layout and checks its required children.
 * onViewCreated then fills the adapter, installs the real toggle and header handlers, and observes
 * layerMessage and layerTrigger. Observed values pass through ObserverFunction, which holds each
 * dialog until the view lifecycle is resumed.
 */
package app.layers.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.user.UserInfo
import app.adapter.AdapterUpdateCallback
import app.camera.BindingViews
import app.dialog.DialogShowListener
import app.layers.list.HeaderClickNoOp
import app.layers.list.LayerAdapter
import app.layers.list.LayerDiffCallback
import app.layers.list.LayerToggleNoOp
import app.sensor2.FunctionObserverAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LayerListFragment : BottomSheetDialogFragment() {
    lateinit var binding: BindingViews

    val adapter = LayerAdapter()

    /**
     * Scoped to the host activity, so the sheet reads and posts to the same LiveData the activity
     * holds.
     */
    val viewModel: LayerVisibilityViewModel by activityViewModels()

    /**
     * These placeholders stay in place until onViewCreated swaps in handlers that call back into
     * the fragment.
     */
    init {
        adapter.items = emptyList()
        adapter.onLayerVisibilityChanged = LayerToggleNoOp
        adapter.onHeaderClick = HeaderClickNoOp
    }

    /**
     * The superclass dialog must be a BottomSheetDialog, otherwise the cast throws ClassCastException.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog = (super.onCreateDialog(bundle) as BottomSheetDialog).apply { setOnShowListener(DialogShowListener(this, this@LayerListFragment, 1)) }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Children are looked up in a fixed order; missingId tracks the current one, so the
        // exception names the first required view not found.
        val view = layoutInflater.inflate(2131427358, container, false)
        // Id of the required view being looked up, reported if it is missing.
        var missingId = 2131230856
        val header = ViewBindings.findChildViewById<View>(view, 2131230856)
        if (header != null) {
            missingId = 2131230894
            val icon = ViewBindings.findChildViewById(view, 2131230894) as ImageView?
            if (icon != null) {
                missingId = 2131231046
                val listHeader = ViewBindings.findChildViewById(view, 2131231046) as RecyclerView?
                if (listHeader != null) {
                    missingId = 2131231047
                    // The fourth child is only checked for presence; it is not stored in the
                    // binding.
                    if (ViewBindings.findChildViewById(view, 2131231047) as TextView? != null) {
                        // The root must be a ConstraintLayout; any other root type makes this cast
                        // throw.
                        val layout = view as ConstraintLayout
                        binding = BindingViews(layout, header, icon, listHeader)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // BindingViews is built as root, header, icon, list, so second is the close icon and third
        // is the list.
        val binding = binding
        val closeClick = SheetCloseListener(this@LayerListFragment)
        (binding.second as ImageView).setOnClickListener(closeClick)
        val adapter = adapter
        (binding.third as RecyclerView).adapter = adapter
        val userName = (viewModel.portalRepository.user ?: UserInfo("", "", "", "none", emptyList())).userName
        adapter.userName = userName
        adapter.beaconsVisible = viewModel.labelState.isBeaconsVisible()
        // The Beacons row can be changed only while its toggle is enabled (in DEFAULT); before the
        // toggle is first set, it can.
        adapter.beaconsEnabled = viewModel.visibilityToggle.beaconRepository.beaconsToggleEnabled != false
        // The beacon id comes from one read of layerItems while the adapter gets a second read;
        // both reads use the same source.
        val userLayers = viewModel.layerItems.getUserLayers()
        val beaconLayerId = LayerVisibilityViewModel.findBeaconLayerId(userLayers)
        val userLayers2 = viewModel.layerItems.getUserLayers()
        adapter.beaconLayerId = beaconLayerId
        // The adapter is a fragment field, so on first creation the old list is empty and every
        // layer arrives as an insert, while on view recreation only the differences are
        // dispatched.
        val diff = DiffUtil.calculateDiff(LayerDiffCallback(adapter.items, userLayers2))
        adapter.items = userLayers2
        diff.dispatchUpdatesTo(AdapterUpdateCallback(2, adapter))
        // The beacon id is captured once here, so later toggles compare against the id found when
        // this view was created.
        adapter.onLayerVisibilityChanged = LayerToggleFunction(this, beaconLayerId)
        adapter.onHeaderClick = AdapterClickFunction(this, 0)
        val fragmentLifecycle = viewLifecycleOwner
        // Tied to the view lifecycle, so the observers are removed when the view is destroyed and
        // added again when it is recreated.
        viewModel.layerMessage.observe(fragmentLifecycle, FunctionObserverAdapter(2, ObserverFunction(fragmentLifecycle, this, 0)))
        val fragmentLifecycle2 = viewLifecycleOwner
        viewModel.layerTrigger.observe(fragmentLifecycle2, FunctionObserverAdapter(2, ObserverFunction(fragmentLifecycle2, this, 1)))
    }
}
