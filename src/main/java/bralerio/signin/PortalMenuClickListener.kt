package bralerio.signin

import android.app.AlertDialog
import android.text.InputType
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.esri.bralerio.R

/**
 * The sign-in screen's portal menu (app/camera/MultiCallback kind 0): its last item asks for a
 * portal URL, the others sign in to a recent portal.
 */
class PortalMenuClickListener(private val popupMenu: PopupMenu, private val fragment: SignInFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        // The last menu item opens the new-language dialog, by its id: once the recent portals
        // are forgotten, ids no longer equal positions. Ids below it index languages.
        val extraOptionIndex: Int = popupMenu.menu.getItem(popupMenu.menu.size()-1).itemId
        if (id == extraOptionIndex) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setTitle(fragment.resources.getString(R.string.new_language))
            val input: TextView = EditText(fragment.requireContext())
            input.hint = fragment.resources.getString(R.string.language_name)
            input.inputType = InputType.TYPE_CLASS_TEXT
            builder.setView(input)
            builder.setPositiveButton(R.string.ok, DialogClickListener(fragment, input, 0))
            builder.setNegativeButton(R.string.cancel, CancelClickListener())
            builder.show()
        } else {
            // The item's position in the menu is used as an index into the language list.
            val position = (0 until popupMenu.menu.size()).first { popupMenu.menu.getItem(it) === item }
            val lang = fragment.viewModel.sharedPreferences.getPortalList().reversed()[position] as String
            fragment.signIn(lang)
        }
        popupMenu.dismiss()
        // Always reports the click as consumed, after the drop-down is dismissed if still showing.
        return true
    }
}
