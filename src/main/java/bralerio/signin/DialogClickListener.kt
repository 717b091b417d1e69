/*
 * Handles a dialog button press by actionKind, casting owner and that to the types each kind
 * expects. Kind 0 passes the trimmed EditText text to SignInFragment.signIn and then dismisses the
 * dialog. Any other kind treats them as a MapScreenFragment and a Feature, and applies edits to
 * that feature.
 */
package bralerio.signin

import android.content.DialogInterface
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.survey.EmptyAction
import app.survey.MapScreenFragment
import app.survey.applyEditsContinuation
import com.sytenix.data.Feature
import com.esri.bralerio.R
import kotlinx.coroutines.launch

class DialogClickListener(
    private val owner: Fragment,
    private val that: Any?,
    private val actionKind: Int // 0: sign in dialog, 1 - delete existing location dialog
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) : Unit { when (actionKind) { 0 -> {
        (owner as SignInFragment).signIn((that as EditText).text.toString().trim())
        di.dismiss()

    } else -> {
        with (owner as MapScreenFragment) { with (that as Feature) {
            with (mainViewModel) {
            // Edits start only when canEdit() allows them; otherwise a not-ready dialog with no
            // follow-up action is shown.
            if (canEdit()) {
                // Runs in viewModelScope, so the edit is cancelled if the view model is cleared.
                viewModelScope.launch { applyEditsContinuation(that) }
            } else {
                showConfirmDialog(R.string.not_ready, EmptyAction)
            }
        }}}
    } } }
}
