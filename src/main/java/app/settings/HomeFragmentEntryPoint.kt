package app.settings

import app.di.DelegatingComponent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * What HomeFragment takes from its generated component: the Navigator provider.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface HomeFragmentEntryPoint : DelegatingComponent
