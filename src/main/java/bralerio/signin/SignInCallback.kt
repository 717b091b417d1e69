/*
 * Acts on one value by callbackKind, casting it to that kind's type: kinds 0 and 1 pass an OAuth
 * sign-in to the main activity's view model, 2 opens the portal item list, 3 shows or hides
 * progress, and any other kind shows an error from a string resource.
 */
package bralerio.signin

import android.view.View
import app.main.Screen
import com.afollestad.materialdialogs.MaterialDialog
import com.sytenix.httpcore.authentication.OAuthUserSignIn
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R

class SignInCallback(private val owner: SignInFragment, private val callbackKind: Int): (Any?) -> Unit {
    override fun invoke(value: Any?) { when (callbackKind) { 0 -> {
        (owner.requireActivity() as MainActivity).oAuthUserSignInViewModel.setSignIn(value as OAuthUserSignIn)

    } 1 -> {
        (owner.requireActivity() as MainActivity).oAuthUserSignInViewModel.setSignIn(value as OAuthUserSignIn)

    } 2 -> {
        owner.navigator.navigateTo(Screen.PORTAL_ITEM_LIST, null)

    } 3 -> {
        with (owner.binding.progressBarHolder) {
            visibility = if (value as Boolean) View.VISIBLE else View.GONE
        }
        // The buttons hide while progress shows and come back when it stops.
        owner.updateButtonVisibility(!(value as Boolean))

    } else -> {
        MaterialDialog(owner.requireContext())
            .title(R.string.sign_in_error)
            .message(text = owner.getString(value as Int))
            .positiveButton(R.string.ok)
            .show()
        // Brings the buttons back so the user can try again.
        owner.updateButtonVisibility(true)
    } } }
}
