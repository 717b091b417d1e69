package mainscreen

import app.main.Screen
import com.esri.bralerio.MainActivity

/**
 * MainActivity's callbacks, by [kind]: 0 shows the screen a navigation event names, 1 shows or
 * hides the progress overlay for a (message, visible) pair, 2 shows a message string, 3 opens
 * the portal item list once the session is restored, 7 (the licence dialog's OK) resumes the
 * session.
 */
class MainActivityCallback(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.showScreen(value as Screen)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val progress = value as Pair<Int, Boolean>
                activity.showLoading(progress.first, progress.second, false)
            }
            2 -> activity.navigator.showMessage(activity.getString(value as Int))
            3 -> activity.showScreen(Screen.PORTAL_ITEM_LIST)
            7 -> activity.resumeSession()
        }
    }
}
