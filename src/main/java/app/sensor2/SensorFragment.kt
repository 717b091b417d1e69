/*
 * Shows sensor states in a swipe-to-refresh list and joins the Hilt fragment component by hand. It
 * wraps its context and layout inflater, and it builds its component lazily. SensorViewModel is
 * created through ViewModelLazy, which is fed by StoreExtrasProvider and FactoryProvider over one
 * shared owner Lazy. On each resume, and on each pull-to-refresh, wifiSensorCoroutine runs in the
 * view model's scope and posts results to wifiState. SensorListObserver, registered in
 * onViewCreated, receives those results.
 */
package app.sensor2

import app.sensor.FragmentLambda
import app.sensor.ui.SensorGroupAdapter
import app.ui.mapbottom.RefreshListBinding
import androidx.recyclerview.widget.DividerItemDecoration

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

import kotlinx.coroutines.launch

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras

class SensorFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Built once by initContext around the host context; getContext returns this wrapper instead
     * of the raw context.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Set from the FragmentGetContextFix flag. While it is false, getContext returns null as soon
     * as the underlying context is null, for example after detach.
     */
    private var contextReady = false
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Both onAttach overloads can run for one attach, so this flag keeps the component lookup to a
     * single time.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        if (!injected) {
            injected = true
            // resolves the component's injector; there are no fields to inject
            (generatedComponent() as SensorFragmentEntryPoint).javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val h = componentContext
        // If a wrapper already exists, it must belong to this same activity. A fragment reattached
        // to a different activity fails this check.
        Preconditions.checkState(h == null || FragmentComponentManager.findActivity(h) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SensorFragmentEntryPoint).javaClass
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only when there is no underlying context and the fix flag is off. Otherwise it
     * makes sure the wrapper exists and returns it, so requireContext hands out the component
     * context.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !contextReady) null
        else { initContext(); componentContext }

    /**
     * Wraps the standard factory so that Hilt view models such as SensorViewModel, with injected
     * constructors, can be created.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Only the first call builds the wrapper and reads the flag; later calls keep both unchanged.
     */
    private fun initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater receive the component-wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }


    lateinit var binding: RefreshListBinding

    var sensorChecker : SensorGroupAdapter? = null

    // view model owned by this fragment, created through the Hilt factory
    @Suppress("UNCHECKED_CAST")
    val viewModel : SensorViewModel by run {
        // LazyThreadSafetyMode.NONE does no locking, so the first access must not race across
        // threads. The owner is produced only when the store, factory or extras are first
        // requested.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(0, FragmentLambda(this, 5))) as Lazy<ViewModelStoreOwner>
        // Creates the view model on first access to viewModel and caches it. Index 0 of
        // StoreExtrasProvider returns the store and index 1 returns the extras.
        ViewModelLazy(
            SensorViewModel::class,
            StoreExtrasProvider(ownerLazy, 0) as () -> ViewModelStore,
            FactoryProvider(this, ownerLazy, 0) as () -> ViewModelProvider.Factory,
            StoreExtrasProvider(ownerLazy, 1) as () -> CreationExtras
        )
    }

    val callback = SensorClickListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's layoutInflater, which is the cloned inflater from
        // onGetLayoutInflater, and passes no parent view.
        binding = RefreshListBinding.inflate(layoutInflater)
        // 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked rows.
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), 1))
        // A pull re-enters onResume, so it runs the same sensor check as returning to the screen.
        binding.swipeRefresh.setOnRefreshListener {
            onResume()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Makes the activity rebuild its options menu each time this fragment resumes.
        activity?.invalidateOptionsMenu()
        // Both values are read on the main thread before launch. requireContext throws here if the
        // fragment has no context.
        val viewModelIn : SensorViewModel = viewModel
        val contextIn = requireContext()
        // viewModelScope lives as long as the view model, so the check can outlast the view and is
        // cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch {
            wifiSensorCoroutine(viewModelIn,contextIn)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added with the next view.
        viewModel.wifiState.observe(viewLifecycleOwner, Observer(SensorListObserver(this)))
    }
}
