/*
 * Runs the portal sign-in screen: one button signs in to a fixed ArcGIS Online address, and the
 * other opens a popup of recently used portals with items to forget them or enter a new one. Each
 * chosen URL is checked in signIn before SignInViewModel.signIn starts the work with
 * SignInCallback and FragmentCallback objects. LiveData observers refresh the options menu, hide
 * the buttons while loading and show error dialogs. MainActivity's connection state is copied into
 * viewModel.hasInternet, which is used to classify failures.
 */
package bralerio.signin

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.afollestad.materialdialogs.MaterialDialog
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.esri.bralerio.databinding.SignInBinding

import app.main.AppSettings
import app.main.Navigator
import app.survey.MapSymbols
import app.util3.ensureHttps
import app.util3.getVersionCode
import app.util3.getVersionName
import app.util3.hasInternetConnection

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment for portal sign-in. Provides a sign-in button for ArcGIS Online
 * and one for an ArcGIS Enterprise portal.
 */
@AndroidEntryPoint(Fragment::class)
class SignInFragment : Hilt_SignInFragment() {

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var navigator: Navigator

    val viewModel: SignInViewModel by viewModels()

    lateinit var binding: SignInBinding

    // Menu to pick a Portal from recently used list.
    var popupMenu: PopupMenu? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Set here because onViewCreated and updateButtonVisibility read binding; it is inflated
        // from the fragment's layoutInflater, not the inflater argument, and without a parent.
        binding = SignInBinding.inflate(layoutInflater)
        return binding.root
    }

    // Update the toolbar menu.
    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.agolSignInButton.setOnClickListener { signIn("https://www.arcgis.com") }
        binding.enterpriseSignInButton.setOnClickListener { popupMenu?.show() }
        binding.subtitleText.text = "${getVersionName(requireContext())} - ${getVersionCode(requireContext())}"

        // List of recently used portals
        popupMenu = PopupMenu(requireContext(), binding.enterpriseSignInButton).apply {
            val menuBuilder = menu as MenuBuilder
            // Ids double as order; the stored list is reversed, so for stored [a, b, c] the menu
            // shows c (0), b (1), a (2), then the forget item gets 3 and the new-portal item 4.
            var id = 0
            for (portal in viewModel.sharedPreferences.getPortalList().reversed()) {
                menuBuilder.add(0, id, id, portal)
                id++
            }
            menuBuilder.add(1, id, id, resources.getString(R.string.forget_portals))
            // The last item asks for a portal URL (PortalMenuClickListener).
            menuBuilder.add(2, id + 1, id + 1, resources.getString(R.string.new_language))
            menuBuilder.setOptionalIconsVisible(true)
            menuBuilder.setGroupDividerEnabled(true)

            // Add an icon to the item of group 1
            for (item in menuBuilder.visibleItems) {
                // Only the forget-portals item is in group 1, so only it gets the ic_clean icon,
                // inset by 6 and tinted with ov_on_surface.
                if (item.groupId == 1) {
                    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_clean, requireContext().theme)
                    if (drawable != null) {
                        with(item) {
                            icon = MapSymbols.createInsetDrawable(
                                requireContext(),
                                drawable,
                                6f,
                                ContextCompat.getColor(requireContext(), R.color.ov_on_surface),
                            )
                        }
                    }
                }
            }
            // Group 1 clears stored portals, group 2 asks for a new URL, and group 0 entries sign
            // in with their title as the URL.
            setOnMenuItemClickListener { item ->
                if (item.groupId == 1) {
                    viewModel.sharedPreferences.clearPortals()
                    // Removing group 0 keeps the already built menu in line with the cleared
                    // preferences without rebuilding it; the forget and new-portal items stay.
                    menu.removeGroup(0)
                } else if (item.groupId == 2) {
                    PortalMenuClickListener(this, this@SignInFragment).onMenuItemClick(item)
                } else {
                    signIn(item.title.toString())
                }
                true
            }
            gravity = GravityCompat.START
        }

        // Once signed in, the item list opens.
        viewModel.portalState.observe(viewLifecycleOwner) { activity?.invalidateOptionsMenu(); SignInCallback(this, 2)(it) }
        // Both buttons stay hidden while loading is true, so no second sign-in starts until
        // runSignIn or postError sets it to false.
        viewModel.loading.observe(viewLifecycleOwner) { loading -> updateButtonVisibility(!loading) }
        // messageId is the string resource id chosen by postError.
        viewModel.errorMessage.observe(viewLifecycleOwner) { messageId ->
            MaterialDialog(requireContext()).show {
                title(R.string.portal_invalid)
                message(messageId)
                positiveButton(R.string.ok)
            }
        }

        // The cast requires the host activity to be MainActivity; its connectivity changes then
        // keep hasInternet current while the view exists.
        val parentActivity = requireActivity() as MainActivity
        parentActivity.connectionLiveData.observe(viewLifecycleOwner) { connected ->
            viewModel.hasInternet = connected
        }
        // Sets the state right away so it does not stay at the view model's false default until
        // the observer fires.
        viewModel.hasInternet = requireContext().hasInternetConnection()
    }

    /**
     * Shows or hides both sign-in buttons.
     */
    fun updateButtonVisibility(visible: Boolean) {
        binding.agolSignInButton.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.enterpriseSignInButton.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Starts the sign-in flow using the provided portal URL.
     *
     * @param portalUrl the URL of the portal used by the user.
     */
    fun signIn(portalUrl: String) {
        when {
            portalUrl.isEmpty() -> {
                MaterialDialog(requireContext()).show {
                    title(R.string.portal_invalid)
                    message(R.string.no_portal_entered)
                    positiveButton(R.string.ok)
                }
            }

            // ensureHttps is applied only for this check; the unchanged portalUrl goes to the view
            // model, where runSignIn adds the scheme as needed.
            !Patterns.WEB_URL.matcher(portalUrl.ensureHttps()).matches() -> {
                MaterialDialog(requireContext()).show {
                    title(R.string.portal_invalid)
                    message(R.string.enter_valid_portal_url)
                    positiveButton(R.string.ok)
                }
            }

            else -> viewModel.signIn(
                portalUrl,
                requireActivity(),
                SignInCallback(this, 0),
                FragmentCallback(this, 0),
            )
        }
    }
}
