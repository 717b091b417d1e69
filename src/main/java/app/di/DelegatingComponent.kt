package app.di

import app.main.Navigator
import javax.inject.Inject
import javax.inject.Provider

/**
 * A generated component as the hand-written injection code reads it: [config] holds the
 * application's providers. The activity and fragment entry points extend this.
 */
interface DelegatingComponent {
    val config: SingletonProviders
}

/**
 * The application component's providers; Navigator is one instance for the application.
 */
class SingletonProviders @Inject constructor(
    @JvmField val navigatorProvider: Provider<Navigator>
)
