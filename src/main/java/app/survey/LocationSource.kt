package app.survey

/** Which location data source the map screen starts: the indoors one for a map's IPS, or the system's. */
sealed class LocationSource

typealias IndoorsPositioning = IndoorsLocationDataSourceState

object SystemPositioning : LocationSource()
