/*
 * Answers a CredentialsDialogFragment's responseChannel from one of its buttons, then dismisses
 * the dialog.
 */
package bralerio.signin

import android.view.View

import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.PasswordCredential

internal class ButtonClickListener(
    private val dialog: CredentialsDialogFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(dialog) {
            when (action) {
                // Action 0, used for the OK button, sends both fields as a PasswordCredential; any
                // other value, such as 1 for Cancel, sends Cancel.
                0 -> {
                    responseChannel.complete(
                        NetworkAuthenticationChallengeResponse.ContinueWithCredential(
                            PasswordCredential(
                                editTextUsername.text.toString(),
                                editTextPassword.text.toString(),
                            ),
                        ),
                    )
                }
                else -> {
                    responseChannel.complete(NetworkAuthenticationChallengeResponse.Cancel)
                }
            }
            // Completing before dismissing gives the waiting side this answer; later complete
            // calls on the CompletableDeferred are ignored.
            dismiss()
        }
    }
}
