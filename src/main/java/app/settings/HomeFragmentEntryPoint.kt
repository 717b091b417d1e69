package app.settings

import app.main.Navigator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The profile menu's injector: it takes the navigator from the fragment's component.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface HomeFragmentEntryPoint {
    fun navigator(): Navigator
}
