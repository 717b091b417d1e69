/*
 * Finds the map table named IPS_Positioning (matched ignoring case) and reads its newest record as
 * positioning file data. loadPositioningData calls findPositioningTable and maps its table-load
 * errors to IPS errors. It then resolves the needed column names through readTableColumns and runs
 * a one-feature query sorted by creation date. Every failure step returns a Failure instead of
 * throwing.
 */
package app.positioning

import app.survey.IpsError
import android.util.Log
import app.main.Failure
import app.main.PositioningResult
import app.main.Success
import app.main.getFieldNameOrThrow
import app.util3.getErrorMessage
import com.sytenix.Guid
import com.sytenix.LoadStatus
import com.sytenix.data.FeatureTable
import com.sytenix.data.OrderBy
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.data.SortOrder
import com.sytenix.mapping.ArcGISMap
import ips.model.IPSPositioningFileData

class IpsPositioningRepository(private val map: ArcGISMap) : PositioningSource {
    /**
     * Tables are visited in map order, and any that is not loaded gets a load retry. The first
     * loaded table with the matching name returns at once, so later tables are never loaded. A
     * retryLoad failure ends the whole search with FAILED_TO_LOAD_FEATURE_TABLE, even if a later
     * table would match.
     */
    suspend fun findPositioningTable(): PositioningResult {
        try {
            map.tables.forEach { table ->
                if (table.loadStatus.value != LoadStatus.Loaded) {
                    table.retryLoad().getOrThrow()
                }
                if (table.loadStatus.value == LoadStatus.Loaded) {
                    if (table.tableName.equals("IPS_Positioning", ignoreCase = true)) {
                        // A matching name on a table that is not a ServiceFeatureTable stops the
                        // search with FEATURE_TABLE_NOT_FOUND rather than trying further tables.
                        return if (table is ServiceFeatureTable) {
                            Success(table)
                        } else {
                            Failure(TableLoadError.FEATURE_TABLE_NOT_FOUND)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(
                "loadPositioningFeatureTable",
                "Failed to load ServiceFeatureTable: ${e.getErrorMessage()}",
            )
            return Failure(TableLoadError.FAILED_TO_LOAD_FEATURE_TABLE)
        }

        // This is reached when no loaded table has the name, including a map with no tables.
        return Failure(TableLoadError.FAILED_TO_LOAD_FEATURE_TABLE)
    }

    override suspend fun loadPositioningData(): PositioningResult {
        // Both FEATURE_TABLE_NOT_FOUND and INVALID_FEATURE_TABLE become INVALID_FEATURE_TABLE.
        val table = when (val result = findPositioningTable()) {
            is Success -> result.value as ServiceFeatureTable
            is Failure -> when (result.error as TableLoadError) {
                TableLoadError.GENERIC_ERROR -> return Failure(IpsError.GENERIC_ERROR)
                TableLoadError.FAILED_TO_LOAD_FEATURE_TABLE -> return Failure(IpsError.FAILED_TO_LOAD_IPS_DATA)
                TableLoadError.MAP_DOES_NOT_SUPPORT_IPS -> return Failure(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                TableLoadError.FEATURE_TABLE_NOT_FOUND -> return Failure(IpsError.INVALID_FEATURE_TABLE)
                TableLoadError.INVALID_FEATURE_TABLE -> return Failure(IpsError.INVALID_FEATURE_TABLE)
            }
        }

        val fieldNames = readTableColumns(table) ?: return Failure(IpsError.INVALID_FEATURE_TABLE)

        // Sorting the created-date column descending with maxFeatures 1 returns only the newest
        // row, and "1=1" places no filter on the rows.
        val queryParameters = QueryParameters().apply {
            orderByFields.add(OrderBy(fieldNames.dateCreated, SortOrder.Descending))
            maxFeatures = 1
            whereClause = "1=1"
        }

        return try {
            val featureQueryResult = table.queryFeatures(
                parameters = queryParameters,
                queryFeatureFields = QueryFeatureFields.LoadAll,
            ).getOrThrow()
            // An empty result means the table was found but holds no rows.
            val feature = featureQueryResult.firstOrNull() ?: return Failure(IpsError.NO_IPS_DATA_FOUND)
            val globalId = feature.attributes[table.globalIdField] as? Guid
                ?: return Failure(IpsError.INVALID_FEATURE_TABLE)

            // The flags are stored as integers: 0 gives false and any other value gives true, so 2
            // gives true. A missing or non-Int value gives null rather than a default.
            val bluetoothEnabled = (feature.attributes[fieldNames.bluetooth] as? Int)?.let { it != 0 }
            val wifiEnabled = (feature.attributes[fieldNames.wifi] as? Int)?.let { it != 0 }

            Success(
                IPSPositioningFileData(
                    guid = globalId,
                    bluetooth = bluetoothEnabled,
                    wifi = wifiEnabled,
                ),
            )
        } catch (e: Exception) {
            // Any query failure, including a failed getOrThrow, collapses to
            // FAILED_TO_LOAD_IPS_DATA.
            Failure(IpsError.FAILED_TO_LOAD_IPS_DATA)
        }
    }

    companion object {
        /** The name the resolver uses for the field lookup. */
        fun toFieldNames(featureTable: FeatureTable) = readTableColumns(featureTable)

        var cache: MutableMap<String, IpsPositioningRepository> = mutableMapOf()

        // Resolves the positioning columns; null when any of them is missing.
        fun readTableColumns(featureTable: FeatureTable): ExtendedFieldNames? = try {
            // The first lookup that throws is caught, so callers never receive a partial set of
            // names.
            ExtendedFieldNames(
                siteId = featureTable.getFieldNameOrThrow("Site ID"),
                dateCreated = featureTable.getFieldNameOrThrow("Date Created"),
                comment = featureTable.getFieldNameOrThrow("Comment"),
                bluetooth = featureTable.getFieldNameOrThrow("Bluetooth"),
                wifi = featureTable.getFieldNameOrThrow("WiFi")
            )
        } catch (e: Exception) {
            null
        }
    }
}
