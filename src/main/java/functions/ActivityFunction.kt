package functions

import com.esri.bralerio.MainActivity

/**
 * Opens a URL from [activity]; [kind] 12 is the OAuth authorize URL of a sign-in, opened for its result.
 */
class ActivityFunction(private val kind: Int, private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(url: String) {
        activity.oAuthLauncher.launch(url)
    }
}
