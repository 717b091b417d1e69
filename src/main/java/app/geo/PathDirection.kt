package app.geo

/** The direction a planned path is walked in. */
enum class PathDirection {
    FORWARD,
    REVERSED
}

/** A path segment's state while the path is surveyed. */
enum class SegmentStatus {
    WALKED,
    WALKING,
    REMAINING
}
