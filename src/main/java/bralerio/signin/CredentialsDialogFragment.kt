package bralerio.signin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.esri.bralerio.R

import kotlinx.coroutines.CompletableDeferred

/**
 * Dialog to collect a user name and password for network authentication.
 */
class CredentialsDialogFragment : DialogFragment() {
    /**
     * simpleName is non-null for this named class, so the !! cannot fail here.
     */
    val dialogTag: String = CredentialsDialogFragment::class.simpleName!!

    /** [EditText] that a user uses to enter their user name. */
    lateinit var editTextUsername: EditText
    /** [EditText] that a user uses to enter their password. */
    lateinit var editTextPassword: EditText
    /** [Button] that can be clicked to submit user's credentials. */
    lateinit var buttonOk: Button
    /** [Button] that can be clicked to cancel the credential dialog window. */
    lateinit var buttonCancel: Button
    /**
     * The [CompletableDeferred] into which we will send a response when the user
     * clicks a button or cancels the dialog.
     */
    val responseChannel = CompletableDeferred<NetworkAuthenticationChallengeResponse>()

    /**
     * Back press or an outside touch ends up here. Completing with Cancel keeps the awaiting
     * caller from staying suspended, and it does nothing if a button already completed it.
     */
    override fun onCancel(dialog: DialogInterface) {
        responseChannel.complete(NetworkAuthenticationChallengeResponse.Cancel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_credential, container)
    }

    override fun onResume() {
        // The window exists only when the fragment is shown as a dialog. The !! throws if it is
        // embedded instead.
        val params = dialog?.window!!.attributes
        // Stretches the dialog to full width, keeping the height fitted to its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
        super.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        editTextUsername = view.findViewById(R.id.edittext_username)!!
        editTextPassword = view.findViewById(R.id.edittext_password)!!
        // Focus and SOFT_INPUT_STATE_VISIBLE together open the keyboard on the username field.
        editTextUsername.requestFocus()
        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // get instances of the OK and Cancel buttons and set their onClick listeners
        buttonOk = view.findViewById(R.id.button_ok)!!
        buttonCancel = view.findViewById(R.id.button_cancel)!!
        // The action codes must match ButtonClickListener: 0 means OK, anything else means cancel.
        buttonOk.setOnClickListener(ButtonClickListener(this@CredentialsDialogFragment, 0))
        buttonCancel.setOnClickListener(
            ButtonClickListener(this@CredentialsDialogFragment, 1)
        )
    }
}
