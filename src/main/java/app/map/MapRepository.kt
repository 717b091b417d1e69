package app.map

/** The map repository role (the profile screens' name) is the map's viewpoint controller. */
typealias MapRepository = app.survey.MapViewpointController
