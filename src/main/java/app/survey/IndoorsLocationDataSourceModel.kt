package app.survey

import com.sytenix.location.IndoorPositioningDefinition
import ips.model.IPSPositioningFileData

/**
 * The [IndoorPositioningDefinition] and error, if any.
 */
data class IndoorsLocationDataSourceModel(
  val indoorPositioningDefinition: IndoorPositioningDefinition? = null,
  val loadingErrorRes: Int? = null,
  val ipsPositioningFileData: IPSPositioningFileData? = null
) {
  // The names the map screen reads.
  val definition get() = indoorPositioningDefinition
  val positioningData get() = ipsPositioningFileData
}
