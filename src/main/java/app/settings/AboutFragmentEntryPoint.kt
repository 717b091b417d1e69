package app.settings

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The about screen's injector; it has no members to inject.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface AboutFragmentEntryPoint
