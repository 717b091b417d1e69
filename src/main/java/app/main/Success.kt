/*
 * Positioning result carrying a successful value, which may be null.
 */
package app.main

public data class Success(
    val value: Any?
) : PositioningResult()
