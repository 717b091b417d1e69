package app.di

import app.main.PortalPrefs
import app.portal.PortalRepository
import app.survey.MapViewpointController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The signed-in portal and the map's viewpoint, shared by every screen.
 */
@Module
@InstallIn(SingletonComponent::class)
object PortalModule {

    @Provides
    @Singleton
    fun portalRepository(prefs: PortalPrefs, dispatcher: CoroutineDispatcher): PortalRepository =
        PortalRepository(prefs, dispatcher)

    @Provides
    @Singleton
    fun viewpointController(prefs: PortalPrefs, dispatcher: CoroutineDispatcher): MapViewpointController =
        MapViewpointController(prefs, dispatcher)
}
