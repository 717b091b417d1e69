/*
 * Shows the passed dialog under the given tag in the owner's child fragment manager; both kinds do
 * the same, and a null dialog throws.
 */
package bralerio.signin

import androidx.fragment.app.DialogFragment

class FragmentCallback(private val owner: SignInFragment, private val callbackKind: Int): (DialogFragment?, String?) -> Unit {
    override fun invoke(dialogFragment: DialogFragment?, tag: String?) { when (callbackKind) { 0 -> {
        dialogFragment!!.show(owner.childFragmentManager, tag)

    } else -> {
        dialogFragment!!.show(owner.childFragmentManager, tag)
    } } }
}
