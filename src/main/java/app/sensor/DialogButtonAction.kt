package app.sensor

import com.afollestad.materialdialogs.MaterialDialog

/**
 * A dialog button's click that runs the action it holds.
 */
class DialogButtonAction(private val kind: Int, private val action: () -> Unit) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        action()
    }
}
