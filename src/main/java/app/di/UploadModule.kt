/*
 * Hilt module that wires the upload chain. StoreLocator and RecordingUploadManager are built from
 * the application context, and IpsUploadCoordinator takes both plus the default dispatcher.
 * ScreenComponent receives the coordinator and gives it the portal after a restored session.
 */
package app.di

import android.content.Context
import app.cyreren.IpsUploadCoordinator
import app.upload.RecordingUploadManager
import app.upload.StoreLocator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The upload queue and the local store of recordings, one each for the application.
 */
@Module
@InstallIn(SingletonComponent::class)
object UploadModule {

    @Provides
    @Singleton
    fun storeLocator(@ApplicationContext context: Context): StoreLocator = StoreLocator(context)

    /**
     * The scope comes from AppModule and belongs to no screen.
     */
    @Provides
    @Singleton
    fun uploadManager(@ApplicationContext context: Context, applicationScope: CoroutineScope): RecordingUploadManager =
        RecordingUploadManager(context, applicationScope)

    /**
     * Being a singleton, the coordinator that ScreenComponent gives the portal is the one every
     * injection point gets.
     */
    @Provides
    @Singleton
    fun uploadCoordinator(uploadManager: RecordingUploadManager, storeLocator: StoreLocator, dispatcher: CoroutineDispatcher): IpsUploadCoordinator =
        IpsUploadCoordinator(uploadManager, storeLocator, dispatcher)
}
