/*
 * Handles taps on the about screen's rows and picks the action from the integer type that the
 * fragment passes in. Type 0 opens the open-source licenses activity. Type 1 opens the setup
 * documentation with a VIEW intent. Any other value builds an e-mail that attaches every file in
 * the app's external logs folder and shows it through a chooser.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.esri.bralerio.R
import app.share.FileShareHelper
import app.util3.getVersionCode
import app.util3.getVersionName
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import java.io.File

/**
 * owner provides the context, resources and startActivity. type is fixed when the listener is
 * built, so each instance serves one row.
 */
class AboutClickListener(private val owner: AboutFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                owner.startActivity(Intent(owner.requireContext(), OssLicensesMenuActivity::class.java))
            }
            1 -> {
                owner.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/en/ips/latest/android/mobile/introduction-to-ips-setup.htm")))
            }
            else -> {
                // getExternalFilesDir returns null when shared storage is unavailable. In that
                // case the tap does nothing and nothing is logged.
                val logs: File? = owner.context!!.getExternalFilesDir("logs")
                if (logs != null) {
                    try {
                        val intent = Intent("android.intent.action.SEND_MULTIPLE")
                        intent.putExtra("android.intent.extra.EMAIL", arrayOf("logs@support.example"))
                        intent.putExtra("android.intent.extra.SUBJECT", owner.resources.getString(R.string.email_subject))
                        val message = owner.resources.getString(R.string.email_message)
                        // The message resource is a format string. It is filled with the version
                        // name first and then the version code.
                        intent.putExtra("android.intent.extra.TEXT", String.format(message, getVersionName(owner.requireContext()), getVersionCode(owner.requireContext())))
                        // Restricts the chooser to e-mail apps
                        val selector = Intent("android.intent.action.SENDTO")
                        selector.data = Uri.parse("mailto:logs@support.example")
                        intent.selector = selector
                        // listFiles returns null on an I/O error or when the path is not a
                        // directory. The empty array lets the e-mail still be sent, just without
                        // attachments.
                        val files = logs.listFiles() ?: arrayOf<File>()
                        // Each file becomes a content URI through FileShareHelper, so the
                        // receiving e-mail app can read it.
                        val uris = files.map { file -> FileShareHelper.uriForFile(owner.context!!, file) }
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", ArrayList(uris))
                        owner.startActivity(Intent.createChooser(intent, owner.resources.getString(R.string.email_title)))
                    } catch (e: Exception) {
                        // Any exception thrown while building or starting the intent is logged and
                        // swallowed. A fixed text is used when the exception has no localized
                        // message.
                        Log.e("AboutFragment", e.localizedMessage ?: "Couldn't send email.")
                    }
                }
            }
        }
    }
}
