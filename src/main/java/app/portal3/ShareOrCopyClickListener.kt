package app.portal3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.esri.bralerio.R

/**
 * Handles both item buttons. Action 0 opens a share chooser for the url, and any other value
 * copies the url to the clipboard.
 */
class ShareOrCopyClickListener(
    private val fragment: ItemDetailFragment,
    private val url: String,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                // Creating the implicit intent with action: ACTION_SEND
                val intent = Intent(Intent.ACTION_SEND)

                // Setting the type of content that will be shared
                intent.type = "text/plain"

                // Putting the subject of the message to be shared
                intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.item_share_text_title))

                // Putting the message with the link that will be shared
                intent.putExtra(Intent.EXTRA_TEXT, url)

                // Creating the chooser to choose which app will be used to share the link
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.item_share_text_title)))
            }
            else -> {
                // requireContext throws if the fragment is detached when the click arrives.
                val context = fragment.requireContext()
                val clipLabel = fragment.getString(R.string.item_copied_to_clipboard_label)
                val textToCopy = fragment.getString(R.string.item_copied_to_clipboard_text)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds only the url. The resource text is shown in the toast and never
                // copied.
                val clip = ClipData.newPlainText(clipLabel, url)
                clipboard.setPrimaryClip(clip)
                val toast = Toast.makeText(context, textToCopy, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

}
