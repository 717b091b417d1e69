/*
 * Works out which positioning table a map holds and builds a matching source for it.
 * checkTableStatus asks the kind-0 INSTANCE first, which tests the table through
 * IpsPositioningRepository, and only then asks the kind-1 PositioningTableLoader.tableFilter, so a
 * map that passes both is reported as V2. findCachedMap then turns V1 into a new
 * PositioningTableLoader and V2 into a repository held in the shared
 * IpsPositioningRepository.cache.
 */
package app.positioning

import app.ips.CheckOutcome
import app.main.Failure
import app.main.PositioningResult
import app.main.Success
import com.sytenix.data.FeatureTable
import com.sytenix.mapping.ArcGISMap

/**
 * kind picks the check that resolveTable runs: 1 uses PositioningTableLoader, and any other value
 * uses IpsPositioningRepository.
 */
class FeatureTableResolver<T>(val kind: Int) {

    suspend fun findCachedMap(map: ArcGISMap): T? {
        return when (checkTableStatus(map)) {
            // The cast to T is unchecked, so a wrong T fails only where the caller uses the value,
            // while the V2 branch uses as? and yields null.
            CheckOutcome.V1 -> PositioningTableLoader(map) as T
            CheckOutcome.V2 -> getOrCreateRepository(map) as? T
            else -> null
        }
    }

    suspend fun checkTableStatus(map: ArcGISMap): CheckOutcome {
        val hasExtended = INSTANCE.resolveTable(map) is Success
        if (hasExtended) return CheckOutcome.V2

        val hasBasic = PositioningTableLoader.tableFilter.resolveTable(map) is Success
        if (hasBasic) return CheckOutcome.V1

        return CheckOutcome.INVALID
    }

    /**
     * Returns null when the map has no item or item id; otherwise one repository is created per
     * item id and returned again on later calls.
     */
    private fun getOrCreateRepository(map: ArcGISMap): IpsPositioningRepository? =
        map.item?.itemId?.let { itemId ->
            val cached = IpsPositioningRepository.cache[itemId]
            if (cached == null) {
                IpsPositioningRepository(map).also { repository ->
                    IpsPositioningRepository.cache[itemId] = repository
                }
            } else {
                // On a hit the cache is replaced by a fresh copy of its entries
                val copy = LinkedHashMap<String, IpsPositioningRepository>()
                for ((key, value) in IpsPositioningRepository.cache) {
                    copy[key] = value
                }
                IpsPositioningRepository.cache = copy.toMutableMap()
                cached
            }
        }

    suspend fun resolveTable(map: ArcGISMap): PositioningResult {
        // A found table is only accepted if its field names can be resolved
        return if (kind == 1) {
            // Failures keep their original error, and only a Success can become
            // INVALID_FEATURE_TABLE.
            when (val result = PositioningTableLoader(map).loadPositioningFeatureTable()) {
                is Success ->
                    if (PositioningTableLoader.toFieldNames(result.value as FeatureTable) != null) Success(result.value)
                    else Failure(TableLoadError.INVALID_FEATURE_TABLE)

                is Failure -> Failure(result.error)
            }
        } else {
            when (val result = IpsPositioningRepository(map).findPositioningTable()) {
                is Success ->
                    if (IpsPositioningRepository.toFieldNames(result.value as FeatureTable) != null) Success(result.value)
                    else Failure(TableLoadError.INVALID_FEATURE_TABLE)

                is Failure -> Failure(result.error)
            }
        }
    }

    companion object {
        /**
         * A resolver with kind 0, which checkTableStatus uses to run the IpsPositioningRepository
         * check.
         */
        val INSTANCE = FeatureTableResolver<Any>(0)
    }
}
