/*
 * Loads the map's feature tables with FeatureTableLoader on the feature manager's dispatcher and
 * turns the result into a MapItemLookupState. Both outcomes keep only IPSFeature entries and
 * convert them to survey paths through the view model. A cached result also carries the update
 * error that came with it.
 */
package app.survey

import com.sytenix.mapping.ArcGISMap
import com.sytenix.portal.Portal
import app.cyreren.FeatureTableLoader
import app.ips.CachedResult
import app.ips.UpdatedResult
import app.ips.UpdateError
import app.ips.UpdateError as FetchErrorType
import ips.model.IPSFeature
import kotlinx.coroutines.withContext

internal class FetchIndoorServiceJob(
    private val viewModel: IndoorViewModel,
    private val portal: Portal,
    private val map: ArcGISMap,
) {

    suspend fun run(): MapItemLookupState {
        val coordinator = viewModel.featureManager
        val result = withContext(coordinator.defaultDispatcher) {
            FeatureTableLoader(map, coordinator, portal).run()
        }
        return when (result) {
            is CachedResult ->
                Cached(
                    viewModel.toSurveyPaths(result.ipsFeatures.filterIsInstance<IPSFeature>()),
                    when (result.updateError) {
                        // Each update error maps to the value of the same name, so the error
                        // passes through as it was.
                        UpdateError.NoInternet -> FetchErrorType.NoInternet
                        UpdateError.MapNotFound -> FetchErrorType.MapNotFound
                        UpdateError.AccessForbidden -> FetchErrorType.AccessForbidden
                        UpdateError.FeatureTableNotFound -> FetchErrorType.FeatureTableNotFound
                        UpdateError.UnexpectedIssue -> FetchErrorType.UnexpectedIssue
                    }
                )
            is UpdatedResult -> Updated(viewModel.toSurveyPaths(result.ipsFeatures.filterIsInstance<IPSFeature>()))
        }
    }
}
