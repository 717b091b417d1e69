/*
 * Wraps a system location data source as a LocationSourceState, printed under the label System.
 */
package app.survey

import app.util3.LocationSourceState
import com.sytenix.location.SystemLocationDataSource

data class SystemDataSourceState(
    val systemLocationDataSource: SystemLocationDataSource
): LocationSourceState() {
    override fun toString(): String =
        "System(systemLocationDataSource=$systemLocationDataSource)"
}
