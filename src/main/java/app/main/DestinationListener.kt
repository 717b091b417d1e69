/*
 * Each time a fragment attaches, sets the action bar title from the navigator's current screen. It
 * shows the home button only for sub-screens, with a back arrow on About and a menu icon
 * elsewhere.
 */
package app.main

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.esri.bralerio.R

class DestinationListener(
    private val navigator: Navigator,
    private val activity: AppCompatActivity) : FragmentOnAttachListener
{
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment)
    {
        // navigateTo sets currentScreen before committing, so it already names the incoming
        // screen.
        val screen = navigator.currentScreen

        navigator.mainActivity.supportActionBar?.apply {
            title = navigator.screenTitle(screen)
        }

        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(navigator.isSubScreen())
            setHomeAsUpIndicator(when(screen)
            {
                Screen.ABOUT -> R.drawable.ic_arrow_back_black_24dp
                else -> R.drawable.ic_menu_black_24dp
            })
        }
    }
}
