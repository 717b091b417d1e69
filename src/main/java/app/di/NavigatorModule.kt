package app.di

import app.main.Navigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One Navigator for the application: MainActivity sets its mainActivity, the fragments use it.
 */
@Module
@InstallIn(SingletonComponent::class)
object NavigatorModule {

    @Provides
    @Singleton
    fun navigator(): Navigator = Navigator()
}
