/*
 * Adapts a show-fragment callback to ShowHandler, passing no dialog and the tag cast to String.
 */
package bralerio.signin

import androidx.fragment.app.DialogFragment
import app.util2.ShowHandler

class FragmentShowHandler(val showFragment: (DialogFragment?, String?) -> Unit): ShowHandler {
    override fun show(tag: Any?) {
        showFragment(null, tag as String?)
    }
}
