package mainscreen

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.DelegatingComponent
import com.esri.bralerio.MainActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * MainActivity's injection hook: when its context becomes available (inside super.onCreate) the
 * activity takes its members from the generated activity component, once. [hook] 0 is the only
 * hook MainActivity registers.
 */
class ActivityContextListener(private val activity: MainActivity, private val hook: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        if (hook == 0 && !activity.injected) {
            activity.injected = true
            activity.navigator = (activity.generatedComponent() as MainActivityEntryPoint).config.navigatorProvider.get()
        }
    }
}

/**
 * What MainActivity takes from its generated component.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface MainActivityEntryPoint : DelegatingComponent
