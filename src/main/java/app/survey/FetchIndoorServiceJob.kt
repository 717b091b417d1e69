package app.survey

import com.sytenix.mapping.ArcGISMap
import com.sytenix.portal.Portal
import app.cyreren.FeatureTableLoader
import app.ips.CachedResult
import app.ips.UpdatedResult
import app.ips.UpdateError
import app.ips.UpdateError as FetchErrorType
import kotlinx.coroutines.withContext

/**
 * Loads the map's feature tables and turns the result into a lookup state.
 */
internal class FetchIndoorServiceJob(
    private val viewModel: IndoorViewModel,
    private val portal: Portal,
    private val map: ArcGISMap,
) {

    suspend fun run(): MapItemLookupState {
        val coordinator = viewModel.featureManager
        // Table loading runs on the coordinator's default dispatcher.
        val result = withContext(coordinator.defaultDispatcher) {
            FeatureTableLoader(map, coordinator, portal).run()
        }
        // A cached result still carries its features. Its update error maps one to one onto
        // FetchErrorType, so a new UpdateError needs a branch here.
        return when (result) {
            is CachedResult ->
                Cached(
                    viewModel.toSurveyPathItems(result.ipsFeatures),
                    when (result.updateError) {
                        UpdateError.NoInternet -> FetchErrorType.NO_INTERNET
                        UpdateError.MapNotFound -> FetchErrorType.MAP_NOT_FOUND
                        UpdateError.AccessForbidden -> FetchErrorType.ACCESS_FORBIDDEN
                        UpdateError.FeatureTableNotFound -> FetchErrorType.IPS_FEATURE_TABLE_NOT_FOUND
                        UpdateError.UnexpectedIssue -> FetchErrorType.GENERIC_ERROR
                    }
                )
            is UpdatedResult -> Updated(viewModel.toSurveyPathItems(result.ipsFeatures))
        }
    }
}
