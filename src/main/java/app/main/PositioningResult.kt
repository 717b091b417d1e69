package app.main

/**
 * The outcome of a lookup or load: [Success] with its value or [Failure] with its error.
 */
sealed class PositioningResult
