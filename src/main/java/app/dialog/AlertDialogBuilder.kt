package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * An alert built in steps: title, text and button labels, each button's listener in a separate
 * call, then build() and show(); show() builds when build() was not called. A listener gets the
 * dialog.
 */
class AlertDialogBuilder(val context: Context) {
    private var title: CharSequence? = null
    private var text: CharSequence? = null
    private val labels = arrayOfNulls<CharSequence>(3)
    private val listeners = arrayOfNulls<(Any?) -> Any?>(3)
    private var dialog: AlertDialog? = null

    /** The text of res with the text of argRes filled in. */
    fun format(res: Int, argRes: Int): String = context.getString(res, context.getString(argRes))

    fun setTitle(res: Int) { title = context.getString(res) }
    fun setText(res: Int) { text = context.getString(res) }
    fun setText(value: CharSequence) { text = value }
    fun setPositiveButton(res: Int? = null, listener: ((Any?) -> Any?)? = null) = setButton(0, res, listener)
    fun setNegativeButton(res: Int? = null, listener: ((Any?) -> Any?)? = null) = setButton(1, res, listener)
    fun setNeutralButton(res: Int? = null, listener: ((Any?) -> Any?)? = null) = setButton(2, res, listener)

    private fun setButton(which: Int, res: Int?, listener: ((Any?) -> Any?)?) {
        if (res != null) labels[which] = context.getString(res)
        if (listener != null) listeners[which] = listener
    }

    fun build(): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context).setTitle(title).setMessage(text)
        labels[0]?.let { builder.setPositiveButton(it) { d, _ -> listeners[0]?.invoke(d) } }
        labels[1]?.let { builder.setNegativeButton(it) { d, _ -> listeners[1]?.invoke(d) } }
        labels[2]?.let { builder.setNeutralButton(it) { d, _ -> listeners[2]?.invoke(d) } }
        return builder.create().also { dialog = it }
    }

    fun show() = (dialog ?: build()).show()
}
