package app.floors

import app.main.Failure
import app.main.PositioningResult
import app.main.Success
import app.main.getAttributeValue
import app.main.getFieldNameByAlias
import app.main.getFieldValue
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable

// Queries facilities and levels and creates our flat data structure.
internal class FloorFeatureQuery {

    // Queries the facilities, using the previously-loaded levels to create the floor objects.
    suspend fun queryFacilities(facilitiesTable: ServiceFeatureTable, levels: List<LevelsTableRow>): PositioningResult {
        // "1 = 1" matches every row, so the whole table is fetched.
        val query = QueryParameters().apply { whereClause = "1 = 1" }
        // Query, returning no-internet on failure.
        val queryResult = facilitiesTable.queryFeatures(query, QueryFeatureFields.LoadAll)
        // A failed query is mapped to NO_INTERNET.
        val facilities = queryResult.getOrNull() ?: return Failure(FloorManagerLoadingError(
            if (queryResult.exceptionOrNull() != null) LoadingStatus.NO_INTERNET else LoadingStatus.GENERIC_ERROR, ""))
        // Check that all the facilities have the required fields, then convert to the data class.
        val result = facilities.mapNotNull { feature ->
            val facilityId = feature.getFieldValue("FACILITY ID")
            val siteId = feature.getFieldValue("SITE ID")
            val geometry = feature.geometry
            // One facility lacking either id fails the whole call instead of being skipped.
            if (facilityId != null && siteId != null) {
                if (geometry == null) {
                    return Failure(FloorManagerLoadingError(LoadingStatus.FACILITY_MISSING_GEOMETRY, ""))
                }
                val facility = Facility2(siteId, facilityId)
                // Filtering keeps the vertical-order sort from queryLevels. A facility with no
                // matching levels gets an empty floor list.
                val floors = levels.filter { it.facilityId == facilityId }.map { level ->
                    level.geometry?.let {
                        // Each floor is given its own level geometry.
                        Floor2(FacilityKey(facility, level.levelId), it, level.verticalOrder, level.shortName)
                    } ?: return Failure(FloorManagerLoadingError(LoadingStatus.FLOOR_MISSING_GEOMETRY, ""))
                }
                FacilityWithFloors(facility, geometry, floors)
            } else {
                return Failure(FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, facilitiesTable.tableName))
            }
        }
        return Success(result)
    }

    // Queries the levels and checks for required fields, sorting by vertical order on success.
    suspend fun queryLevels(levelsTable: ServiceFeatureTable): PositioningResult {
        // Short-circuit the query if we know the required fields aren't present.
        if (levelsTable.getFieldNameByAlias("FACILITY ID").isNullOrEmpty() ||
            levelsTable.getFieldNameByAlias("LEVEL ID").isNullOrEmpty() ||
            levelsTable.getFieldNameByAlias("VERTICAL ORDER").isNullOrEmpty() ||
            levelsTable.getFieldNameByAlias("SHORT NAME").isNullOrEmpty()) {
            // Checking fields before the query avoids a network round trip on a table that can
            // never pass.
            return Failure(FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, levelsTable.tableName))
        }
        // Query the levels.
        val query = QueryParameters().apply { whereClause = "1 = 1" }
        val queryResult = levelsTable.queryFeatures(query, QueryFeatureFields.LoadAll)
        val levels = queryResult.getOrNull() ?: return Failure(FloorManagerLoadingError(
            if (queryResult.exceptionOrNull() != null) LoadingStatus.NO_INTERNET else LoadingStatus.GENERIC_ERROR, ""))
        // Convert to the data class, sort by vertical order, and return.
        val rows = levels.map { level ->
            val facilityId = level.getFieldValue("FACILITY ID")
            val levelId = level.getFieldValue("LEVEL ID")
            // Only an Int passes the cast. Any other value type becomes null and fails the row.
            val verticalOrder = level.featureTable?.getFieldNameByAlias("VERTICAL ORDER")?.let { level.getAttributeValue(it) } as? Int
            val shortName = level.getFieldValue("SHORT NAME")
            if (facilityId != null && levelId != null && verticalOrder != null && shortName != null) {
                LevelsTableRow(level.geometry, facilityId, levelId, verticalOrder, shortName.trim())
            } else {
                null
            }
        }
        val validRows = rows.filterNotNull()
        // One incomplete row fails the whole table rather than being dropped.
        if (rows.size != validRows.size) {
            return Failure(FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, levelsTable.tableName))
        }
        // The sort is stable, so levels with equal vertical orders keep query order. For example,
        // orders 2, 0, 1 become 0, 1, 2.
        return Success(validRows.sortedBy { it.verticalOrder })
    }

}
