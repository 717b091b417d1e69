package com.esri.bralerio

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * The application the manifest names. Hilt generates its base class, which builds the singleton
 * component that MainActivity and the fragments are injected from.
 */
@HiltAndroidApp(Application::class)
class BralerioApplication : Hilt_BralerioApplication()
