/*
 * Maps an optional floor to its facility key, giving null for a null floor.
 */
package app.beacon.ui

import app.floors.Floor2 as Floor

internal val floorOfSelectionLambda = { floor: Floor? ->
    floor?.facilityKey
}
