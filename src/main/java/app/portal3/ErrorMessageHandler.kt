package app.portal3

import androidx.lifecycle.LifecycleOwner

/**
 * Shows a posted error message of the item list in the fragment's error dialog.
 */
class ErrorMessageHandler(owner: LifecycleOwner, private val fragment: PortalBrowseFragment) : (Int) -> Unit {

    override fun invoke(messageRes: Int) {
        fragment.showErrorDialog(messageRes)
    }
}
