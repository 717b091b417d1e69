/*
 * Shows the home list of profile and settings sections: a swipe-to-refresh RecyclerView fed by
 * HomeViewModel.userSections. On every resume the view model checks the sensors. If SensorUiHelper
 * reports a blocking issue, the fragment requests the required permissions. PermissionCallback
 * re-runs the check when the permission result arrives and on each pull to refresh. While started,
 * the fragment listens through StateReceiver for Bluetooth, location-provider and Wi-Fi state
 * broadcasts. The Hilt support is written by hand, and the Navigator comes from
 * HomeFragmentEntryPoint on the first attach.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.esri.bralerio.R
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.main.Navigator
import app.profile.ui.ProfileGroupAdapter
import app.sensor.SensorUiHelper
import app.sensor2.FunctionObserverAdapter
import app.ui.mapbottom.RefreshListBinding
import androidx.recyclerview.widget.DividerItemDecoration
import app.wifi.source.StateReceiver
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

class HomeFragment : Fragment(), GeneratedComponentManager<Any> {
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val componentLock: Any = Any()
    internal var componentContext: ContextWrapper? = null
    private var componentContextInjected: Boolean = false
    private var injected: Boolean = false
    internal lateinit var binding: RefreshListBinding
    /**
     * PermissionCallback reads this on refresh and skips clearing the list when it is null.
     */
    internal var adapter: ProfileGroupAdapter? = null
    /**
     * Assigned in injectConfig during the first onAttach. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator
    internal val viewModel: HomeViewModel by viewModels<HomeViewModel>()
    internal val clickHandler: ProfileMenuClickListener = ProfileMenuClickListener(this)
    /**
     * Registered at construction because the Activity Result API requires registration before the
     * fragment is created. Results go to PermissionCallback.onActivityResult, which re-runs the
     * sensor check whatever was granted.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionCallback(this))
    /**
     * Registered in onStart and unregistered in onStop, so it receives broadcasts only while the
     * fragment is started.
     */
    private val stateReceiver: StateReceiver = StateReceiver(4, this)

    override fun onAttach(context: Context) { super.onAttach(context); initComponentContext(); injectConfig(); }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // Rejects a second attach to a different activity, because the stored context wrapper
        // would still point at the first one.
        Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        injectConfig()
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext() : Context? { return if(super.getContext() != null || componentContextInjected) { initComponentContext(); return componentContext; } else null }

    override val defaultViewModelProviderFactory : ViewModelProvider.Factory get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        val view = layoutInflater.inflate(R.layout.refresh_list, null, false)
        // Tracks the ID currently being looked up, so the exception names the first missing view.
        var missingId = R.id.list_list
        val recyclerView = ViewBindings.findChildViewById(view, R.id.list_list) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.list_swipe_refresh
            val swipeRefresh = ViewBindings.findChildViewById(view, R.id.list_swipe_refresh) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                binding = RefreshListBinding(view as ConstraintLayout, recyclerView, swipeRefresh)
                // A pull to refresh goes to a new PermissionCallback. It empties the adapter,
                // re-runs the sensor check and turns the spinner off when the check finishes.
                swipeRefresh.setOnRefreshListener(PermissionCallback(this))
                // The value 1 is DividerItemDecoration.VERTICAL, which draws a divider between the
                // rows of a vertical list.
                binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), 1))
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun initComponentContext() { if(componentContext == null) { componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this); componentContextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext()); } }

    /**
     * Runs once per instance. The flag is set first, then the Navigator is taken from the provider
     * exposed by the entry point's config.
     */
    private fun injectConfig() { if(!injected) { injected = true; navigator = (generatedComponent() as HomeFragmentEntryPoint).config.navigatorProvider.get(); } }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?) : LayoutInflater { val inflater = super.onGetLayoutInflater(savedInstanceState); return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this)); }

    /**
     * checkSensorsAndRun already reloads the sections before calling this lambda. If a blocking
     * issue remains, the lambda requests permissions. Otherwise it loads the sections a second
     * time.
     */
    override fun onResume() { super.onResume(); viewModel.checkSensorsAndRun(requireContext()) { if(SensorUiHelper.hasBlockingIssue(viewModel.sensorChecker, true)) { permissionLauncher.launch(SensorUiHelper.requiredPermissions()); return@checkSensorsAndRun; }; viewModel.loadSections(); } }

    /**
     * Registered on the activity rather than the fragment, and paired with the unregister in
     * onStop.
     */
    override fun onStart() { val filter = IntentFilter(); filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED"); filter.addAction("android.location.PROVIDERS_CHANGED"); filter.addAction("android.net.wifi.WIFI_STATE_CHANGED"); requireActivity().registerReceiver(stateReceiver, filter); super.onStart(); }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this relies on onStart having run first.
     */
    override fun onStop() { requireActivity().unregisterReceiver(stateReceiver); super.onStop(); }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each new
     * sections map passes through FunctionObserverAdapter to SectionsCallback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { viewModel.userSections.observe(viewLifecycleOwner, FunctionObserverAdapter(15, SectionsCallback(5, this))); }
}
