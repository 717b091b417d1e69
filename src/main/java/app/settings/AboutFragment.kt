/*
 * Shows the app's version name and code and connects three tappable rows to AboutClickListener.
 * The Hilt support is written out by hand. On attach the fragment wraps its context, lazily
 * creates a FragmentComponentManager and checks that the component is an AboutFragmentEntryPoint.
 * getContext and layout inflation both go through that wrapped context. onCreateView inflates the
 * layout, checks the views one by one and stores the result in binding. onViewCreated then fills
 * in those views, so binding must not be read before onCreateView returns.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.esri.bralerio.R
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.image.AboutBinding
import app.util3.getVersionCode
import app.util3.getVersionName
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

class AboutFragment : Fragment(), GeneratedComponentManager<Any> {
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val componentLock: Any = Any()
    internal var componentContext: ContextWrapper? = null
    /**
     * Set from FragmentGetContextFix when the wrapper is first built. When true, getContext keeps
     * returning the wrapper after the fragment is detached.
     */
    private var componentContextInjected: Boolean = false
    /**
     * Lets repeated onAttach calls do the component check only once.
     */
    private var injected: Boolean = false
    internal lateinit var binding: AboutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            // This fragment has no members to inject; only the injector type is checked.
            (generatedComponent() as AboutFragmentEntryPoint)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // A second attach is allowed only when the stored wrapper resolves to the same activity. A
        // fragment reattached to a different activity would otherwise keep a wrapper built for the
        // old one.
        Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as AboutFragmentEntryPoint)
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking. The outer test skips the lock on the common path. The inner test
        // stops two threads that both passed the outer test from each creating a manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns the Hilt wrapper instead of the raw host context. While detached it returns null,
     * unless componentContextInjected is true; then it returns the wrapper built earlier.
     */
    override fun getContext() : Context? { return if(super.getContext() != null || componentContextInjected) { initComponentContext(); return componentContext; } else null }

    /**
     * Hilt supplies the view-model factories, built on top of the fragment's own default factory.
     */
    override val defaultViewModelProviderFactory : ViewModelProvider.Factory get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The wrapper is built only once. Later calls keep the first context even if the host context
     * changes.
     */
    private fun initComponentContext() { if(componentContext == null) { componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this); componentContextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext()); } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // The layout is inflated with no parent, so the container argument is not used. The
        // fragment manager attaches the returned root.
        val view = layoutInflater.inflate(R.layout.about, null, false)
        // missingId always holds the ID currently being looked up. The exception below therefore
        // names the first view that was absent.
        var missingId = 2131230824
        val versionNameView = ViewBindings.findChildViewById(view, 2131230824) as TextView?
        if (versionNameView != null) {
            missingId = 2131230825
            if ((ViewBindings.findChildViewById(view, 2131230825) as TextView?) != null) {
                missingId = 2131230826
                val versionCodeView = ViewBindings.findChildViewById(view, 2131230826) as TextView?
                if (versionCodeView != null) {
                    missingId = 2131230827
                    val ossLicensesView = ViewBindings.findChildViewById(view, 2131230827) as TextView?
                    if (ossLicensesView != null) {
                        missingId = 2131230828
                        val setupDocsView = ViewBindings.findChildViewById(view, 2131230828) as TextView?
                        if (setupDocsView != null) {
                            missingId = 2131230830
                            val emailLogsView = ViewBindings.findChildViewById(view, 2131230830) as TextView?
                            if (emailLogsView != null) {
                                missingId = 2131230831
                                if ((ViewBindings.findChildViewById(view, 2131230831) as TextView?) != null) {
                                    // The root is cast to ConstraintLayout. A different root type
                                    // throws ClassCastException here, not the NullPointerException
                                    // below.
                                    binding = AboutBinding(view as ConstraintLayout, versionNameView, versionCodeView, ossLicensesView, setupDocsView, emailLogsView)
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the numeric ID
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The inflater is cloned with a Hilt-wrapped context, so views inflated by this fragment can
     * reach the fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?) : LayoutInflater { val inflater = super.onGetLayoutInflater(savedInstanceState); return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this)); }

    /**
     * Runs after onCreateView and relies on binding having been set there. Each row gets its own
     * listener, and the type number picks its action: 0 for licenses, 1 for setup docs, 2 for
     * e-mailing logs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { binding.versionName.setText(getVersionName(requireContext())); binding.versionCode.setText(getVersionCode(requireContext())); binding.ossLicenses.setOnClickListener(AboutClickListener(this, 0)); binding.setupDocs.setOnClickListener(AboutClickListener(this, 1)); binding.emailLogs.setOnClickListener(AboutClickListener(this, 2)); }
}
