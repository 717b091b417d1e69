/*
 * Holds a position's extra details and chooses which count the indoor pill shows, returning a
 * string resource id paired with that count as text.
 */
package ips.model

import com.sytenix.location.Location
import com.esri.bralerio.R
import kotlin.Pair

data class AdditionalLocationInfoModel(
    val floor: Int?,
    val positionSource: String?,
    val transmitterCount: Int?,
    val networkCount: Int?,
    val levelId: String?,
    val horizontalAccuracy: String
) {
    // GNSS positions show the network count, all others the transmitter count
    fun getCountText(): Pair<Int, String> {
        return if (positionSource == Location.SourceProperties.Values.POSITION_SOURCE_GNSS) {
            // A null count becomes the literal text N/A, and the other count is ignored.
            Pair(R.string.indoors_pill_item_network, networkCount?.toString() ?: "N/A")
        } else {
            Pair(
                R.string.indoors_pill_item_transmitters,
                transmitterCount?.toString() ?: "N/A"
            )
        }
    }
}
