/*
 * Hilt module in the singleton component that supplies the stored settings, the default dispatcher
 * and an application-wide coroutine scope; MapModule, PortalModule and UploadModule build their
 * objects from these.
 */
package app.di

import android.content.Context
import app.main.PortalPrefs
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Gives the app's plain-constructor classes, one instance each for the application.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Built from the application context, so the single instance keeps no activity alive.
     */
    @Provides
    @Singleton
    fun portalPrefs(@ApplicationContext context: Context): PortalPrefs = PortalPrefs(context)

    /**
     * Unscoped, but Dispatchers.Default is one shared pool, so every injection gets the same
     * dispatcher.
     */
    @Provides
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /** Outlives every screen; uploads run in it. */
    @Provides
    @Singleton
    fun applicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
