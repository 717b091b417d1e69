/*
 * Handles a dialog button press for a BeaconFragment. Mode 0 opens this app's system settings
 * details page in a new task, and any other mode launches the camera permission request again.
 */
package app.beacon.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class DialogClickListener(
    private val owner: BeaconFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (mode == 0) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", owner.requireContext().packageName, null)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            owner.startActivity(intent)
        } else {
            owner.permissionLauncher.launch(owner.cameraPermission)
        }
    }
}
