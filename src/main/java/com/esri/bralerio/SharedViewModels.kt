package com.esri.bralerio

import shared.SharedViewModel

/**
 * The activity's SharedViewModel, registered in onCreate so that code without the activity at
 * hand (the OAuth redirect) reaches the sign-in in progress.
 */
object SharedViewModels {

    var current: SharedViewModel? = null

    fun register(viewModel: SharedViewModel) {
        current = viewModel
    }
}
