/*
 * Runs one of two dialog actions for the layer sheet, picked by kind. Kind 0 reads the payload as
 * a nullable count and, when present, shows a dialog whose button listener is AdapterClickFunction
 * kind 1, which clears layerMessage. Any other kind reads the payload as a ShowError and shows it
 * with showAlert.
 */
package app.layers.ui

import app.dialog.AlertDialogBuilder
import app.beacon.ui.ShowError
import app.camera.StringBuilderUtil
import app.util3.showAlert

class ActivityActionFunction(
    val payload: Any?,
    val owner: LayerListFragment,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val count = payload as Int?
                if (count != null) {
                    val activity = owner.requireActivity()
                    val builder = AlertDialogBuilder(activity)
                    builder.setText(builder.format(2131821028, count))
                    builder.setPositiveButton(2131820937)
                    builder.setPositiveButton(listener = AdapterClickFunction(owner, 1))
                    builder.build()
                    builder.show()
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 needs a ShowError payload; any other type makes this cast
                // throw.
                val error = payload as ShowError
                val activity = owner.requireActivity()
                showAlert(activity, error.textResource, error.params ?: emptyList())
                return Unit
            }
        }
    }
}
