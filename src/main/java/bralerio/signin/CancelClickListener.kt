package bralerio.signin

import android.content.DialogInterface

/**
 * A dialog's cancel button: closes the dialog.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
