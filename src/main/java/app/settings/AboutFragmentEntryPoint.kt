package app.settings

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * AboutFragment's injector: it has no members to inject, the generated component only has to be
 * one of these.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface AboutFragmentEntryPoint
