package app.ips

import android.util.Log
import app.main.Failure
import app.main.Success
import com.sytenix.data.FeatureTable
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.Item
import java.util.LinkedHashMap

/**
 * checkerVersion 1 selects checkModelVersion2; any other value, including DEFAULT's 0, selects
 * checkModelVersion1.
 */
class IpsFeatureTableChecker(val checkerVersion: Int) {

    companion object {
        @JvmField
        val DEFAULT = IpsFeatureTableChecker(0)

        suspend fun check(arcGISMap: ArcGISMap): CheckOutcome = DEFAULT.getModelVersion(arcGISMap)
    }

    /**
     * return true if a required feature table is found in the map.
     */
    suspend fun checkModelVersion(arcGISMap: ArcGISMap): Boolean = when (checkerVersion) {
        1 -> checkModelVersion2(arcGISMap)
        else -> checkModelVersion1(arcGISMap)
    }

    /**
     * Returns the model version of the map; the V2 model is checked first.
     */
    suspend fun getModelVersion(arcGISMap: ArcGISMap): CheckOutcome {
        // Order matters: a map that passes both checks is reported as V2.
        if (IpsFeatureTable.modelChecker.checkModelVersion(arcGISMap)) {
            return CheckOutcome.V2
        }
        return if (IpsFeatureTable2.modelChecker.checkModelVersion(arcGISMap)) CheckOutcome.V1 else CheckOutcome.INVALID
    }

    /**
     * Returns the feature table matching the model version of the map, or null if there is none.
     */
    suspend fun loadItemState(arcGISMap: ArcGISMap): Any? = when (getModelVersion(arcGISMap)) {
        CheckOutcome.V1 -> IpsFeatureTable2(arcGISMap)
        CheckOutcome.V2 -> {
            val item: Item? = arcGISMap.item
            val itemId = item?.itemId
            // Without an item id there is no cache key, so null is returned.
            if (itemId == null) {
                null
            } else {
                // One instance per map item is kept in the cache
                var ipsFeatureTable = IpsFeatureTable.cache[itemId]
                if (ipsFeatureTable == null) {
                    ipsFeatureTable = IpsFeatureTable(arcGISMap)
                    IpsFeatureTable.cache[itemId] = ipsFeatureTable
                } else {
                    // On a cache hit the map is replaced by a copy; the cached
                    // instance is returned as it is.
                    val copy = LinkedHashMap<String, IpsFeatureTable>()
                    for ((key, value) in IpsFeatureTable.cache) {
                        copy[key] = value
                    }
                    IpsFeatureTable.cache = copy
                }
                ipsFeatureTable
            }
        }
        else -> null
    }

    /**
     * Returns true only after the loaded table's fields are resolved. A Failure returns false, and any
     * exception, including a failed cast of the loaded value, is logged and returns false.
     */
    private suspend fun checkModelVersion1(arcGISMap: ArcGISMap): Boolean {
        val ipsFeatureTable = IpsFeatureTable(arcGISMap)
        try {
            val result = ipsFeatureTable.loadFeatureTable()
            return when (result) {
                is Success -> {
                    IpsFeatureTable.resolveFieldNames(result.value as FeatureTable)
                    true
                }
                is Failure -> false
            }

        } catch (e: Exception) {
            Log.w("IPSFeatureTableV2", "checkForModelV2: ${e.localizedMessage}")
            return false
        }
    }

    /**
     * Returns true only when loadFeatureTable yields a FeatureTable and readFields does not throw;
     * any other result returns false.
     */
    private suspend fun checkModelVersion2(arcGISMap: ArcGISMap): Boolean {
        val ipsController = IpsFeatureTable2(arcGISMap)
        try {
            val featureTable = ipsController.findServiceFeatureTable()
            if (featureTable is FeatureTable) {
                IpsFeatureTable2.fieldNames(featureTable)
                return true
            }
        } catch (e: Exception) {
            Log.w("IPSFeatureTableV1", "checkForModelV1: ${e.localizedMessage}")
        }
        return false
    }
}
