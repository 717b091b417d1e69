/*
 * Hilt module that builds the application's single PortalRepository from AppModule's settings and
 * dispatcher.
 */
package app.di

import app.main.PortalPrefs
import app.portal.PortalRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The signed-in portal, shared by every screen.
 */
@Module
@InstallIn(SingletonComponent::class)
object PortalModule {

    /**
     * Being a singleton, the portal that ScreenComponent.restoreSession loads is the one every
     * injecting screen sees.
     */
    @Provides
    @Singleton
    fun portalRepository(prefs: PortalPrefs, dispatcher: CoroutineDispatcher): PortalRepository =
        PortalRepository(prefs, dispatcher)
}
