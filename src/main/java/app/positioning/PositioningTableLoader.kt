/*
 * Reads the newest record of the map's ips_positioning service table and returns its global id as
 * IPSPositioningFileData. loadPositioningFeatureTable finds and loads the table, and toFieldNames
 * resolves the Site ID, Date Created and Comment fields. queryPositioningData chains these two
 * steps and maps every TableLoadError to an IpsError. The companion also holds the kind-1 resolver
 * that FeatureTableResolver uses to detect this table.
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

class PositioningTableLoader(val map: ArcGISMap) : PositioningDataSource {

    companion object {
        /**
         * If any of the three lookups throws, the whole result is null, which callers treat as an
         * invalid table.
         */
        fun toFieldNames(featureTable: FeatureTable): BasicFieldNames? {
            return try {
                BasicFieldNames(
                    featureTable.getFieldNameOrThrow("Site ID"),
                    featureTable.getFieldNameOrThrow("Date Created"),
                    featureTable.getFieldNameOrThrow("Comment")
                )
            } catch (_: Exception) {
                null
            }
        }

        val tableFilter: FeatureTableResolver<PositioningTableLoader> =
            FeatureTableResolver<PositioningTableLoader>(1)
    }


    override suspend fun queryPositioningData(): PositioningResult {

        val featureTableResult = loadPositioningFeatureTable()


        when (featureTableResult) {
            is Success -> {
                // This cast holds because loadPositioningFeatureTable returns Success only with a
                // ServiceFeatureTable.
                val featureTable = featureTableResult.value as ServiceFeatureTable


                val fieldNames =
                    toFieldNames(featureTable) ?: return Failure(IpsError.INVALID_FEATURE_TABLE)

                // Sorting by creation date in descending order and keeping one feature selects the
                // newest record, and "1=1" matches every row.
                val queryParams = QueryParameters().apply {
                    orderByFields.add(OrderBy(fieldNames.dateCreated, SortOrder.Descending))
                    maxFeatures = 1
                    whereClause = "1=1"
                }


                try {
                    val queryResult =
                        featureTable.queryFeatures(queryParams, QueryFeatureFields.LoadAll).getOrThrow()

                    val feature = queryResult.firstOrNull()
                        ?: return Failure(IpsError.NO_IPS_DATA_FOUND)

                    val globalIdFieldName = featureTable.globalIdField
                    // The record is identified by its global id, so a missing or non-Guid value is
                    // reported as an invalid table.
                    val guidValue = feature.attributes[globalIdFieldName] as? Guid
                        ?: return Failure(IpsError.INVALID_FEATURE_TABLE)


                    return Success(
                        IPSPositioningFileData(
                            guidValue,
                            null,
                            null
                        )
                    )
                } catch (e: Exception) {

                    // Every exception from the query ends here, including one thrown by getOrThrow
                    // when the query fails.
                    return Failure(IpsError.FAILED_TO_LOAD_IPS_DATA)
                }
            }

            is Failure -> {
                // A missing table and a map without IPS support both reach the caller as
                // MAP_DOES_NOT_SUPPORT_IPS.
                return when (featureTableResult.error as TableLoadError) {
                    TableLoadError.GENERIC_ERROR -> Failure(IpsError.GENERIC_ERROR)
                    TableLoadError.FAILED_TO_LOAD_FEATURE_TABLE -> Failure(IpsError.FAILED_TO_LOAD_IPS_DATA)
                    TableLoadError.MAP_DOES_NOT_SUPPORT_IPS -> Failure(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    TableLoadError.FEATURE_TABLE_NOT_FOUND -> Failure(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    TableLoadError.INVALID_FEATURE_TABLE -> Failure(IpsError.INVALID_FEATURE_TABLE)
                }
            }
        }
    }


    suspend fun loadPositioningFeatureTable(): PositioningResult {
        try {
            for (table in map.tables) {

                // If a table fails to load, getOrThrow throws and the catch below ends the whole
                // scan, even when a later table would have matched.
                if (table.loadStatus.value != LoadStatus.Loaded) {
                    table.retryLoad().getOrThrow()
                }

                // The name comparison ignores case, so "IPS_Positioning" matches, and the first
                // loaded match ends the search.
                if (table.loadStatus.value == LoadStatus.Loaded && table.tableName.equals(
                        "ips_positioning",
                        ignoreCase = true
                    )
                ) {
                    // The inner return leaves the function with Success, and a matching table of
                    // any other type yields FEATURE_TABLE_NOT_FOUND.
                    return (table as? ServiceFeatureTable)?.let { serviceTable ->
                        return Success(serviceTable)
                    }
                        ?: Failure(TableLoadError.FEATURE_TABLE_NOT_FOUND)
                }
            }

            // Reached when no table matched, including when the map has no tables.
            return Failure(TableLoadError.FAILED_TO_LOAD_FEATURE_TABLE)

        } catch (e: Exception) {
            Log.w(
                "loadPositioningFeatureTable",
                "Failed to load ServiceFeatureTable: " + e.getErrorMessage()
            )
            return Failure(TableLoadError.FAILED_TO_LOAD_FEATURE_TABLE)
        }
    }


}
