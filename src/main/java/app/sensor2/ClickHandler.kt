/*
 * Handles clicks for several kinds of view, with the constructor's index choosing what a click
 * does. Each branch casts `parent` to the type it expects, so a mismatched pair throws
 * ClassCastException on the first click. The branches clear a text field, show or hide a dropdown,
 * mask or unmask a password, forward the click to a function, toggle a calendar selector, or open
 * a map popup menu.
 */
package app.sensor2

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.map.MapRepository as ProfileConfig
import app.main.Screen
import app.sensor.SensorUiHelper
import app.settings.HomeFragment
import app.textfield.ClearTextDelegate
import app.textfield.DropdownDelegate
import app.textfield.PasswordToggleDelegate
import app.upload.PendingState
import com.esri.ipssetup.map.views.MapBottomView
import app.profile.ui.ProfileItemViewHolder
import app.profile.ui.ProfileMenuAdapter
import app.profile.ui.ProfileMenuGeneralOption
import app.profile.ui.ProfileConfig as ProfileMenuToggleOption
import app.profile.ui.ProfileMenuToggles
import app.sensor.SensorStatus
import app.sensor.SensorType
import app.sensor.ui.SensorStatusAdapter as SensorsStatusDataAdapter
import com.google.android.material.datepicker.CalendarController
import com.google.android.material.textfield.TextInputEditText
import java.util.UUID
import kotlinx.coroutines.launch
import uploads.RecordingUploadsFragment

class ClickHandler(val viewIndex: Int, val parent: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Any index without a branch, such as 0, 1, 7 or 10, matches nothing, so the click is
        // ignored.
        when (viewIndex) {
            // kind 0 moved to app.sensor2.SensorClickListener
            // kind 1 moved to uploads.RecordingUploadClickListener
            2 -> {
                // Clear text input field
                parent as TextInputEditText
                val text = parent.text
                // When the field has no Editable, there is nothing to clear and the click does
                // nothing.
                if (text != null) {
                    text.clear()
                }
            }
            3 -> {
                // Clear the text field
                parent as ClearTextDelegate
                val emailText = parent.editText
                if (emailText != null) {
                    emailText.text?.clear()
                    // The icon is refreshed after clearing so it matches the now-empty field; with
                    // no edit text, neither step runs.
                    parent.refreshIconState()
                }
            }
            4 -> {
                // Show or hide the dropdown
                (parent as DropdownDelegate).toggleDropdown()
            }
            5 -> {
                // Toggle password visibility
                // Save cursor position, potentially toggle method, then restore cursor.
                parent as PasswordToggleDelegate
                val editText = parent.editText
                if (editText != null) {
                    // The cursor end is read before the transformation is swapped and then
                    // restored, so a cursor at 5 stays at 5; a negative value means no selection
                    // and is not restored.
                    val currCursorPos = editText.selectionEnd
                    val transformation = parent.editText?.transformationMethod
                    // A masked field is shown as plain text by removing the transformation; any
                    // other state, including none, becomes masked.
                    if (transformation is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (currCursorPos >= 0) {
                        editText.setSelection(currCursorPos)
                    }
                    parent.refreshIconState()
                }
            }
            6 -> {
                // Forward the click to the wrapped function
                parent as (Any?) -> Any?
                parent.invoke(view)
            }
            // kind 7 moved to app.layers.ui.SheetCloseListener
            8 -> {
                (parent as CalendarController).toggleSelector()
            }
            9 -> {
                // MapBottomView - menu button
                parent as MapBottomView
                val menu = parent.popupMenu
                if (menu != null) {
                    // If the helper is not a MenuPopupHelper, this cast throws.
                    val horizPopupMenu = menu.popupHelper as MenuPopupHelper
                    // A menu that is already showing is left alone, so repeated taps do not reopen
                    // it.
                    if (!horizPopupMenu.isShowing) {
                        // The anchor is checked first because the helper needs it to place the
                        // popup; a missing anchor fails with IllegalStateException.
                        if (horizPopupMenu.mAnchorView == null) {
                            throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                        }
                        // The popup opens with zero x and y offsets.
                        horizPopupMenu.showPopup(0, 0, false, false)
                    }
                }
            }
            // kind 10 (else) moved to app.settings.ProfileMenuClickListener
        }
    }
}
