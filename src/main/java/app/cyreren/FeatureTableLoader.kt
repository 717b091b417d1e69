/*
 * Builds the feature list for the map's item. It asks the checker for the map's table state, then
 * merges locally stored features with freshly synced remote ones. Each successful sync caches the
 * remote list in the coordinator by item id. When a sync fails, the cached list is used instead
 * and the failure is reported as a mapped error.
 */
package app.cyreren

import app.ips.CachedResult
import app.ips.IpsFeatureTable
import app.ips.IpsFeatureTable2
import app.ips.IpsFeatureTableChecker
import app.ips.FetchRecordingsError
import app.ips.IpsCheckState
import app.ips.UpdateError
import app.ips.UpdatedResult
import app.main.Failure
import app.main.Success
import com.sytenix.mapping.ArcGISMap
import com.sytenix.portal.Portal
import ips.model.RemoteIPSFeature

class FeatureTableLoader(
	private val map: ArcGISMap,
	private val manager: IpsUploadCoordinator,
	private val portal: Portal,
) {

	suspend fun run(): IpsCheckState {
		val existing = listOf<Nothing>()

		val itemId: String

		val result = IpsFeatureTableChecker.DEFAULT.loadItemState(map)
		// Only IpsFeatureTable goes on to the sync. IpsFeatureTable2 gives an empty updated
		// result, and any other state reports a missing table.
		when (result) {
			is IpsFeatureTable -> {
				itemId = map.item?.itemId ?: return CachedResult(existing, UpdateError.UnexpectedIssue)
			}

			is IpsFeatureTable2 -> {
				return UpdatedResult(existing)
			}

			else -> {
				return CachedResult(existing, UpdateError.FeatureTableNotFound)
			}
		}

		val localFeatures = with(manager.localPortalStoresManager) {
			locate(portal.url).forItem(itemId).listFeatures()
		}

		return when (val ips = result.syncRecordings()) {
			is Success -> {
				val remote = ips.value as List<RemoteIPSFeature>

				manager.listsByItemId[itemId] = remote

				UpdatedResult(IpsUploadCoordinator.combineFeatures(manager, localFeatures, remote))
			}

			is Failure -> {
				// With no cached list for this item, only local features are merged, because
				// existing is empty.
				val remote = manager.listsByItemId[itemId] ?: existing

				return CachedResult(
					IpsUploadCoordinator.combineFeatures(manager, localFeatures, remote),
					when (ips.error as FetchRecordingsError) {
						FetchRecordingsError.NO_INTERNET -> UpdateError.NoInternet
						FetchRecordingsError.ACCESS_FORBIDDEN -> UpdateError.AccessForbidden
						FetchRecordingsError.FEATURE_TABLE_NOT_FOUND -> UpdateError.FeatureTableNotFound
						FetchRecordingsError.GENERIC_ERROR -> UpdateError.UnexpectedIssue
					}
				)
			}
		}
	}
}
