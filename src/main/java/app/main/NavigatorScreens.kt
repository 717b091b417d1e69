package app.main

import app.upload.SurveyViewModelHolder

/**
 * Navigator's part for the screens whose fragments do not build yet (README, "Files left out of
 * the build"): out of the build with them (build/sources-keep-out.txt). When they build, these
 * lines go back into Navigator: the name-to-screen lines into refreshCurrentScreen's when, the
 * fragment lines into navigateTo's when.
 */
internal fun screenOfParked(name: String?): Screen = when (name) {
                SurveyViewModelHolder::class.java.canonicalName -> Screen.UPLOAD
                else -> Screen.MAIN
}

internal fun parkedFragment(screen: Screen) = when (screen) {
            Screen.UPLOAD -> SurveyViewModelHolder()
            else -> null
}
