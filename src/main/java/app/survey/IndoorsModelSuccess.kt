/*
 * Carries a data-source model as the success case of IndoorsResult, printed under the label
 * Success.
 */
package app.survey

data class IndoorsModelSuccess(
    val indoorsLocationDataSourceModel: IndoorsLocationDataSourceModel
): IndoorsResult() {
    override fun toString(): String =
        "Success(indoorsLocationDataSourceModel=$indoorsLocationDataSourceModel)"
}
