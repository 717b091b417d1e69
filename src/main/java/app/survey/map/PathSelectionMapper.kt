/*
 * Returns the key of a floor, or null when no floor is given.
 */
package app.survey.map

import app.floors.Floor2
import app.floors.FacilityKey

object PathSelectionMapper : Function1<Floor2?, FacilityKey?> {
    override operator fun invoke(floor: Floor2?): FacilityKey? {
        return floor?.key
    }
}
