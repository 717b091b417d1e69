package app.permission

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected into the profile menu, which resets it when the user signs out. No other file of the
 * tree keeps or reads permission state (SensorChecker checks the grants each time), so reset has
 * nothing to clear.
 */
@Singleton
class PermissionChecker @Inject constructor() {
    fun reset() {
    }
}
