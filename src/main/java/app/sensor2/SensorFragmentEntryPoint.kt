package app.sensor2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * SensorFragment's injector: it has no members to inject, the generated component only has to be
 * one of these.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface SensorFragmentEntryPoint
