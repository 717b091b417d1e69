package app.paths

/** Where a survey path stands: planned, or surveyed at a time. */
abstract class PathState
