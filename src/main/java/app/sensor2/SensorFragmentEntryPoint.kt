package app.sensor2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The sensor check's injector; it has no members to inject.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface SensorFragmentEntryPoint
