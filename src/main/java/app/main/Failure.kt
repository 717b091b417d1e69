/*
 * Positioning result holding an error value, which may be null.
 */
package app.main

public data class Failure(
    val error: Any?
)  : PositioningResult()
