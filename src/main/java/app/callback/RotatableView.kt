package app.callback

/**
 * A view that can be turned to a rotation in degrees; duration -1 means the default.
 */
interface RotatableView {
    fun rotate(rotation: Int, duration: Int)
}
