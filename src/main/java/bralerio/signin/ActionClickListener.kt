/*
 * Routes a click by actionKind: kind 0 starts a sign-in through the owner's view model, with
 * callbacks that show the OAuth and password prompts; any other kind shows the owner's popup menu.
 */
package bralerio.signin

import android.view.View

class ActionClickListener(
    private val owner: SignInFragment,
    private val actionKind: Int // 0 - sign in, 1 - popup
): View.OnClickListener {
    override fun onClick(view: View) : Unit { when (actionKind) { 0 -> {
        val vm = owner.viewModel
        vm.signIn(
            portalUrl = "https://www.arcgis.com",
            activity = owner.requireActivity(),
            promptForOAuthUserSignIn = SignInCallback(owner, 0),
            promptForUserPasswordSignIn = FragmentCallback(owner, 0)
        )

    } else -> {
        // popupMenu is nullable; when it is null, the click does nothing.
        owner.popupMenu?.show()
    } } }
}
