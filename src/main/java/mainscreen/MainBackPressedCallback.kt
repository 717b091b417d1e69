package mainscreen

import androidx.activity.OnBackPressedCallback
import com.esri.bralerio.MainActivity

/**
 * Routes the system back button to MainActivity.navigateBack, which decides per screen.
 */
class MainBackPressedCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.navigateBack()
    }
}
