/*
 * A single function object does one of three jobs, chosen by kind. Kind 0 logs a Boolean, kind 1
 * only casts the value to AlertDialogBuilder and returns Unit, and any other kind returns the
 * level id of a Floor, or null for a null floor.
 */
package app.survey

import android.util.Log
import app.dialog.AlertDialogBuilder
import app.floors.Floor2 as Floor

internal class FloorChangeListener private constructor(
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> Unit.also {
                Log.d("MapFragment", "isAutomaticFloorChangeEnabled changed to ${value as Boolean}")
            }

            // A value of another type throws ClassCastException here, and so does a non-Boolean
            // for kind 0.
            1 -> Unit.also { value as AlertDialogBuilder }

            else -> (value as Floor?)?.levelId
        }

    companion object {
        @JvmField
        val LOG_FLOOR = FloorChangeListener(0)

        @JvmField
        val NO_OP_DIALOG = FloorChangeListener(1)

        @JvmField
        val EXTRACT_DATA = FloorChangeListener(2)
    }
}
