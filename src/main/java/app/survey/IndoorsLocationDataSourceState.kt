package app.survey

import app.util3.LocationSource

/**
 * Carries the indoors model as a LocationSource.
 */
data class IndoorsLocationDataSourceState(
  val model: IndoorsLocationDataSourceModel
): LocationSource() {
  override fun toString(): String = "ILDS(ilds=$model)"
}
