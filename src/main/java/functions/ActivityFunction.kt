package functions

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a URL from [activity] in the browser; [kind] 12 is the OAuth authorize URL of a sign-in.
 */
class ActivityFunction(private val kind: Int, private val activity: Activity) : (String) -> Unit {

    override fun invoke(url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
