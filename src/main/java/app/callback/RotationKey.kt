package app.callback

/**
 * How a view follows the device's rotation: offset in degrees is taken off it first, and inverted
 * turns the result the other way.
 */
class RotationKey(val offset: Int, val inverted: Boolean)
