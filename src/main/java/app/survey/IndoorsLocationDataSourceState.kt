/*
 * Location source wrapping an IndoorsLocationDataSourceModel; info is only an alias for model.
 */
package app.survey


data class IndoorsLocationDataSourceState(
  val model: IndoorsLocationDataSourceModel
): LocationSource() {
  val info get() = model
  override fun toString(): String = "ILDS(ilds=$model)"
}
