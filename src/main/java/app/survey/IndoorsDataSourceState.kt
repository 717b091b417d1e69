/*
 * Wraps an indoors location data source as a LocationSourceState. dataSource returns whatever
 * source the mutable property currently holds.
 */
package app.survey

import app.util3.LocationSourceState
import com.sytenix.location.IndoorsLocationDataSource

internal data class IndoorsDataSourceState(
    var indoorsLocationDataSource: IndoorsLocationDataSource
) : LocationSourceState() {
    val dataSource get() = indoorsLocationDataSource
    override fun toString(): String =
        "ILDS(indoorsLocationDataSource=$indoorsLocationDataSource)"
}
