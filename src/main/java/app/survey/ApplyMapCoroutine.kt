/*
 * Loads an ArcGIS map's indoor setup and then shows the map or posts an error. It needs a portal,
 * fetches survey paths through FetchIndoorServiceJob on the default dispatcher, and checks the IPS
 * feature tables. It then loads positioning either from an item id in the map's JSON or from the
 * map itself. That state decides whether showMap gets the loaded info or a loading-error info, or
 * whether only an error resource is posted.
 */
package app.survey

import com.sytenix.mapping.ArcGISMap
import app.floors.FloorAware2 as FloorAware
import app.ips.IpsFeatureTableChecker
import org.json.JSONObject
import kotlinx.coroutines.withContext

internal class ApplyMapCoroutine(
    private val viewModel: IndoorViewModel,
    private val map: ArcGISMap,
    private val floorAware: FloorAware,
) {

    suspend fun run(): Unit {
        // Without a portal the error is posted and the call fails.
        val portal = requireNotNull(viewModel.portalRepository.portal) {
            viewModel.errorEvent.run {
                val errorResId = when (IpsError.GENERIC_ERROR) {
                    IpsError.GENERIC_ERROR -> 2131820717
                    else -> 2131820733
                }
                postValue(errorResId)
            }
        }
        // Both Cached and Updated results carry survey paths, and these reach showMap whatever the
        // positioning outcome.
        val loadResult = withContext(viewModel.defaultDispatcher) {
            FetchIndoorServiceJob(viewModel, portal, map).run()
        }
        val previousPaths = when (loadResult) {
            is Cached -> loadResult.surveyPaths
            is Updated -> loadResult.surveyPaths
        }
        val ipsTableState = IpsFeatureTableChecker.check(map)
        val indoorsState = with(viewModel) {
            when {
                // A map with no indoor positioning definition gets MAP_DOES_NOT_SUPPORT_IPS
                // without its JSON being read.
                map.indoorPositioningDefinition == null ->
                    ErrorState(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                else -> {
                    val mapJson = JSONObject(map.toJson())
                    // Reads mapIPSInfo.positioningService.itemId. A missing object at any level
                    // gives null, and a present id of any JSON type is used as a string.
                    val metadataItemId = mapJson.optJSONObject("mapIPSInfo")
                        ?.optJSONObject("positioningService")
                        ?.opt("itemId")
                    if (metadataItemId != null) {
                        loadIpsFromMetadata(map = map, itemId = metadataItemId.toString())
                    } else {
                        loadIpsData(map = map)
                    }
                }
            }
        }
        when (indoorsState) {
            is SuccessResult -> viewModel.showMap(map, floorAware, indoorsState.info, previousPaths, ipsTableState, null, null)
            is ErrorState -> when (indoorsState.status.ordinal) {
                // Only status ordinals 3 and 4 still show the map, each with its own loading-error
                // resource. Every other error posts to errorEvent instead, and no map is shown.
                3 ->
                    viewModel.showMap(map, floorAware, IndoorDefinitionInfo(loadingErrorRes = 2131820719), previousPaths, ipsTableState, null, null)
                4 ->
                    viewModel.showMap(map, floorAware, IndoorDefinitionInfo(loadingErrorRes = 2131820718), previousPaths, ipsTableState, null, null)
                else -> viewModel.errorEvent.run {
                    val errorResId = when (indoorsState.status) {
                        IpsError.GENERIC_ERROR -> 2131820717
                        else -> 2131820733
                    }
                    postValue(errorResId)
                }
            }
        }
    }
}
