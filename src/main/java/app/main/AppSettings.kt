package app.main

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's settings as the sign-in screen receives them; the screen reads none of them.
 */
@Singleton
class AppSettings @Inject constructor()
