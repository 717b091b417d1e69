package app.survey.map

import ips.model.Floor2
import ips.model.FacilityKey

/**
 * A null floor gives a null facility key.
 */
object PathSelectionMapper : Function1<Floor2?, FacilityKey?> {
    override operator fun invoke(floor: Floor2?): FacilityKey? {
        return floor?.facilityKey
    }
}
