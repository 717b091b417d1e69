package mainscreen

import app.main.Screen
import com.esri.bralerio.MainActivity

/**
 * MainActivity's action 0: the session could not be restored, so sign-in shows.
 */
class MainActivityAction(private val activity: MainActivity, private val action: Int) : () -> Unit {

    override fun invoke() {
        if (action == 0) activity.showScreen(Screen.SIGN_IN)
    }
}
