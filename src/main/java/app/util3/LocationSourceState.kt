package app.util3

/** The location data source the map screen started: the system's or the indoors one. */
abstract class LocationSourceState
