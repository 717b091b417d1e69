package app.camera

/**
 * A new rotation of the device, in degrees.
 */
class RotationEvent(val rotation: Int)
