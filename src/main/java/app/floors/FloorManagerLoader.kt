/*
 * Loads a map's floor manager, turns its facilities and levels into FacilityWithFloors entries,
 * then loads the map's feature layers and wraps up to three specially named layers with the field
 * names they need. Everything runs in one suspend function in a fixed order: floor manager load,
 * facility conversion, layer loads, then the named-layer lookups. The first problem found returns
 * a FloorManagerLoadingError with a LoadingStatus and, for missing fields, the layer name; nothing
 * partial is returned. On success, FloorAwareData is returned together with the map.
 */
package app.floors

import android.util.Log
import app.layers.createLayerWrapper
import app.layers.findField
import app.main.getFeatureLayers
import app.survey.FieldName
import app.survey.LayerDefaults
import app.util3.getErrorMessage
import com.sytenix.LoadStatus
import com.sytenix.mapping.ArcGISMap

suspend fun loadFloorManager(map: ArcGISMap): FloorManagerLoadingResult {
    val floorManager = map.floorManager

    // A map without a floor manager is reported as not floor aware, and the table name is empty
    // because no layer is involved.
    if (floorManager == null) {
        return FloorManagerLoadingError(LoadingStatus.MAP_IS_NOT_FLOOR_AWARE, "")
    }

    try {
        // getOrThrow turns a failed load Result into an exception, so the catch below maps any
        // load failure to GENERIC_ERROR.
        floorManager.retryLoad().getOrThrow()
    } catch (e: Exception) {
        Log.w("FloorManager", e.getErrorMessage())
        return FloorManagerLoadingError(LoadingStatus.GENERIC_ERROR, "")
    }

    // Any status other than Loaded falls through to the GENERIC_ERROR branch at the end of the
    // function.
    if (floorManager.loadStatus.value == LoadStatus.Loaded) {
        val facilityWithFloors = mutableListOf<FacilityWithFloors>()

        floorManager.facilities.forEach { facility ->
            val floorsForFacility = mutableListOf<Floor2>()

            // Each level must have a facility, the outer facility must have a site, and the level
            // must have a geometry; the first one missing ends the whole load with its matching
            // status.
            facility.levels.forEach { level ->
                val facilityId = (level.facility ?: return FloorManagerLoadingError(LoadingStatus.FLOOR_MISSING_FACILITY, "")).id
                // The site id comes from the outer facility, while the facility id comes from the
                // level's own facility reference.
                val siteId = (facility.site ?: return FloorManagerLoadingError(LoadingStatus.FACILITY_MISSING_SITE, "")).id

                floorsForFacility.add(
                    Floor2(
                        key = FacilityKey(
                            Facility2(siteId, facilityId),
                            level.id
                        ),
                        geometry = level.geometry ?: return FloorManagerLoadingError(LoadingStatus.FLOOR_MISSING_GEOMETRY, ""),
                        verticalOrder = level.verticalOrder,
                        shortName = level.shortName,
                    )
                )
            }

            // A facility with no levels still gets an entry, with an empty floors list.
            facilityWithFloors.add(
                FacilityWithFloors(
                    geometry = facility.geometry ?: return FloorManagerLoadingError(LoadingStatus.FACILITY_MISSING_GEOMETRY, ""),
                    facility = Facility2((facility.site ?: return FloorManagerLoadingError(LoadingStatus.FACILITY_MISSING_SITE, "")).id, facility.id),
                    floors = floorsForFacility
                )
            )
        }
        // These are declared without values, so each must be assigned exactly once in the let
        // blocks below before the result is built.
        val pathways: PathwaysFeatureLayer?
        val pathwaysDebug: PathwaysFeatureLayer?
        val transitionsDebug: TransitionsDebugFeatureLayer?

        val layers = map.getFeatureLayers()
        // Load every feature layer; a failed load only aborts for required layers
        layers.forEach { layer ->
            try {
                // Layers that are already Loaded are skipped, so only unloaded layers are retried.
                if (layer.loadStatus.value != LoadStatus.Loaded) {
                    layer.retryLoad().getOrThrow()
                }
            } catch (e: Exception) {
                Log.w("AGSFloorManager", "Failed to load layer ${layer.name} (${e.getErrorMessage()})")

                // Optional layers that fail to load are only logged and stay in the list for the
                // name lookups below.
                if (LayerDefaults.isRequired(layer.name)) {
                    return FloorManagerLoadingError(LoadingStatus.GENERIC_ERROR, "")
                }
            }
        }

        // Field names are read from the first collected entry; if the layer yields no entries, fd
        // is null and the missing-field error carries the layer name.
        layers.find { it.name.equals("PATHWAYS", ignoreCase = true) }.let { v ->
            val fd = v?.createLayerWrapper()?.collectEntries()?.firstOrNull()
            pathways = when {
                v == null -> null
                // If the first entry has a LEVEL field, pathways stays null. For example,
                // FACILITY, VERTICAL_ORDER and LEVEL give null, while FACILITY and VERTICAL_ORDER
                // alone give a wrapped layer.
                fd?.content?.findField(FieldName.LEVEL) != null -> null
                else -> {
                    // The wrapper gets the field names as findField returns them from the entry,
                    // not the FieldName constants.
                    val fId = fd?.content?.findField(FieldName.FACILITY)?.name
                    val floor = fd?.content?.findField(FieldName.VERTICAL_ORDER)?.name

                    if (fId == null || floor == null) {
                        return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, v.name)
                    } else {
                        PathwaysFeatureLayer(v, fId, floor)
                    }
                }
            }
        }
        // This lookup has no LEVEL check, so a PATHWAYS_DEBUG layer that is present must have
        // facility and vertical order fields.
        layers.find { it.name.equals("PATHWAYS_DEBUG", ignoreCase = true) }.let { v ->
            pathwaysDebug = when {
                v == null -> null
                else -> {
                    val fd = v.createLayerWrapper()?.collectEntries()?.firstOrNull()
                    val fId = fd?.content?.findField(FieldName.FACILITY)?.name
                    val floorIId = fd?.content?.findField(FieldName.VERTICAL_ORDER)?.name

                    if (fId == null || floorIId == null) {
                        return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, v.name)
                    } else {
                        PathwaysFeatureLayer(v, fId, floorIId)
                    }
                }
            }
        }
        // The transitions layer needs three fields, and any one missing fails the load with this
        // layer's name.
        layers.find { it.name.equals("TRANSITIONS_DEBUG", ignoreCase = true) }.let { v ->
            transitionsDebug = when {
                v == null -> null
                else -> {
                    val fd = v.createLayerWrapper()?.collectEntries()?.firstOrNull()
                    val fId = fd?.content?.findField(FieldName.FACILITY)?.name
                    val tt = fd?.content?.findField(FieldName.TRANSITION_TYPE)?.name
                    val floor = fd?.content?.findField(FieldName.FROM_VERTICAL_ORDER)?.name

                    if (fId == null || tt == null || floor == null) {
                        return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, v.name)
                    } else  {
                        TransitionsDebugFeatureLayer(v, fId, tt, floor)
                    }
                }
            }
        }

        // The facilities come from the converted list, while the levels are passed on straight
        // from the floor manager.
        return FloorManagerLoadingSuccess(
            FloorAwareData(facilityWithFloors, floorManager.levels, pathways, pathwaysDebug, transitionsDebug),
            map
        )
    } else {
        return FloorManagerLoadingError(LoadingStatus.GENERIC_ERROR, "")
    }
}
