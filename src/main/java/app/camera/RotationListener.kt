package app.camera

/**
 * Told of every change of the device's rotation.
 */
interface RotationListener {
    fun updateRotation(rotationEvent: RotationEvent)
}
