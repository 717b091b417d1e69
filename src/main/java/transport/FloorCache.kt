package transport

import app.floors.Facility2
import app.floors.FacilityKey

/** The floor last chosen in each facility, so reselecting a facility restores it. */
class FloorCache(val floors: MutableMap<Facility2, FacilityKey>)
