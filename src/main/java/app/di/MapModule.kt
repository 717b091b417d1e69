package app.di

import app.main.PortalPrefs
import app.survey.MapViewpointController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The map's viewpoint, shared by every screen (in the build with the map screen).
 */
@Module
@InstallIn(SingletonComponent::class)
object MapModule {

    @Provides
    @Singleton
    fun viewpointController(prefs: PortalPrefs, dispatcher: CoroutineDispatcher): MapViewpointController =
        MapViewpointController(prefs, dispatcher)
}
