package app.event

/** What a dialog button hands its listener (MapScreenCallback reads none of it). */
typealias MapEvent = Any?
