package app.sensor

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog

// Opens the developer options page through ACTION_VIEW; the owner must be a Fragment.
class DevOptionsAction(val owner: Any?) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        val data = Uri.parse("https://developer.android.com/studio/debug/dev-options")
        val intent = Intent("android.intent.action.VIEW", data)
        (owner as Fragment).startActivity(intent)
    }
}
