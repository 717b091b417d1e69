package app.main

import com.sytenix.Guid
import com.sytenix.data.Feature
import com.sytenix.data.FeatureTable
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.Multipart
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.layers.DisplayFilter
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.GroupLayer
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.ManualDisplayFilterDefinition
import com.sytenix.portal.Portal
import app.geo.GeoLocation
import ips.model.LocalIPSFeature
import java.util.UUID

/**
 * Retrieves the string value of a field from a Feature.
 *
 * @param fieldAlias The alias of the field to retrieve.
 * @return The string value of the field, or null if not found or not a string.
 */
fun Feature.getFieldValue(fieldAlias: String): String? {
	val table = featureTable ?: return null
	val strFieldName = table.getFieldNameByAlias(fieldAlias) ?: return null
	// Null when the feature has no table or no field has this alias. The safe cast also gives null
	// for non-string values.
	return getAttributeValue(strFieldName) as? String
}

/**
 * Matches this [LocalIPSFeature] to the provided [Portal], verifying both the
 * URL path and the user identifier. This allows detection of features created
 * or managed by a specific user on a specific server.
 *
 * @param portal The [Portal] to compare against.
 * @return `true` if the feature's portalPath and username match the portal,
 * `false` otherwise. A portal without a signed-in user never matches.
 */
fun LocalIPSFeature.matchesPortal(portal: Portal): Boolean {
	// Using false instead of null means a portal with no user never matches, even when the
	// feature's username is null.
	val portalUsername: Any = portal.user?.username ?: false
	return (portalPath == portal.url && username == portalUsername)
}


/**
 * Retrieves the value of an attribute by name from a GeoElement instance.
 *
 * Attempts direct lookup first, then falls back to searching attribute keys ignoring case.
 *
 * @param attributeName The name of the attribute to retrieve.
 * @return The attribute value if found; otherwise, null.
 */
fun GeoElement.getAttributeValue(attributeName: String): Any? {
	// Try to get the attribute directly.
	return attributes[attributeName] ?: attributes.entries.find { it.key.equals(attributeName, ignoreCase = true) }?.value
}

/**
 * Attempts to delete this [Feature] from its [FeatureTable].
 *
 * If the feature has no table, returns a failure with an empty [Throwable].
 * Otherwise first loads the table, then deletes the feature from it, returning either
 * success with [Unit] or a failure containing the load or deletion error.
 *
 * @return A [PositioningResult] indicating success or failure of the feature deletion.
 */
suspend fun Feature.deleteFeature(): PositioningResult {
	// With no table, the failure carries a bare Throwable with no message.
	val layerTable = this.featureTable ?: return Failure(Throwable())

	// Load the feature table first.
	layerTable.load().onFailure {
		// If the table can't be loaded, return a failure result.
		return Failure(it)
	}

	// Once loaded, attempt to delete the feature.
	val deleteResult = layerTable.deleteFeature(this)

	// As with the load check above, the onFailure lambda is inline, so this return exits
	// deleteFeature itself.
	deleteResult.onFailure {
		// Return a failure result if deletion failed.
		return Failure(it)
	}

	// Return success if deletion was successful.
	return Success(Unit)
}

/**
 * Extension function to find the field name associated with a given alias in a FeatureTable.
 *
 * The alias is compared ignoring case.
 *
 * @param alias The alias of the field to find.
 * @return The name of the field if found; otherwise, null.
 */
fun FeatureTable.getFieldNameByAlias(alias:String): String?  = this.fields.find { it.alias.equals(alias, ignoreCase = true) }?.name

/**
 * Extension function to get the field name associated with a given alias in a FeatureTable or throw an exception if it is not found.
 *
 * The alias is compared ignoring case.
 *
 * @param alias The alias of the field to find.
 * @return The name of the field associated with the given alias.
 * @throws Exception If the field name is not found.
 */
fun FeatureTable.getFieldNameOrThrow(alias: String): String =
	this.fields.firstOrNull { it.alias.equals(alias, ignoreCase = true) }?.name ?: throw Exception("FieldName for $alias not found")

/**
 * Apply or clear a "FloorFilter" on this FeatureLayer.
 *
 * @param whereClause Optional SQL expression for the floor filter, or null to clear it.
 */
fun FeatureLayer.applyFloorFilter(whereClause: String?) {
	if (whereClause != null) {
		// One filter serves as both the active filter and the only entry in the definition's list.
		val newFloorFilter = DisplayFilter.createWithNameAndWhereClause(
			"FloorFilter",
			whereClause
		)
		this.displayFilterDefinition =
			ManualDisplayFilterDefinition(
				newFloorFilter,
				listOf(newFloorFilter)
			)
	} else {
		// Null clears the whole display filter definition, including any filter not named
		// "FloorFilter".
		this.displayFilterDefinition = null
	}
}

/**
 * Extension function to extract all FeatureLayers from an ArcGISMap.
 *
 * @return a list of FeatureLayer created from all operational layers in the ArcGISMap.
 */
fun ArcGISMap.getFeatureLayers(): ArrayList<FeatureLayer> =  ArrayList(getLayers().filterIsInstance<FeatureLayer>())

/**
 * Collects and returns all layers from the operational layers of the map.
 *
 * @return An ArrayList of Layer objects representing all layers in the map.
 */
fun ArcGISMap.getLayers(): ArrayList<Layer> {
	val layerList = ArrayList<Layer>()
	for (layer in operationalLayers) {
		// Group layers are expanded depth-first, so the list holds only non-group layers, in child
		// order.
		layerList.addAll(flatten(layer))
	}
	return layerList
}

/**
 * Returns the spatial reference of this geometry, or a default Web Mercator reference if none is set.
 *
 * @return The spatial reference associated with this geometry, or Web Mercator as a fallback.
 */
fun Geometry.getSpatialReferenceOrDefault(): SpatialReference =
	this.spatialReference ?: SpatialReference.webMercator()

/**
 * Flattens a layer hierarchy into a list of non-group layers.
 *
 * This function recursively traverses the layer hierarchy and returns a list of all non-group layers.
 *
 * @param layer the layer to flatten.
 * @return a list of non-group layers within the layer hierarchy.
 */
fun flatten(layer: Layer): List<Layer> = when (layer) {
	is GroupLayer -> {
		val result = mutableListOf<Layer>()
		// Children are appended in their own order, so each nested group's layers stay contiguous.
		layer.layers.forEach { child -> result.addAll(flatten(child)) }
		result
	}
	else -> listOf(layer)
}

/**
 * Extension function to convert Multipart geometry to a flattened list of GeoLocation objects.
 *
 * @return a list of GeoLocation objects representing the points of the Multipart geometry.
 */
fun Geometry.toPointList(): ArrayList<GeoLocation> {
	// Points come out in WGS84 when projection succeeds; otherwise they stay in the source spatial
	// reference.
	val projectedGeometry = this.projectIfNeeded(SpatialReference.wgs84())
	// The caller must pass a polyline or polygon; any other geometry fails this cast with
	// ClassCastException.
	val multipart = projectedGeometry as Multipart
	return ArrayList(multipart.parts.flatMap { it.points.map { point -> GeoLocation(point) }})
}

/**
 * Compares two portals to determine if they represent the same user on the same portal.
 *
 * This function checks if the provided portal represents the same user as this portal by comparing
 * their usernames and portal URLs. It returns true if both the username and the portal URL match,
 * indicating the same user on the same portal instance. A portal without a signed-in user never matches.
 *
 * @param otherPortal the portal to compare with.
 * @return true if both portals represent the same user on the same portal, false otherwise.
 */
fun Portal.isSameUser(otherPortal: Portal): Boolean {
	// Using false instead of null means two portals with no signed-in user never compare as the
	// same user.
	val username: Any = this.user?.username ?: false
	return this.url == otherPortal.url && username == otherPortal.user?.username
}

/**
 * Projects this geometry to the given [spatialReference] if needed.
 *
 * If the geometry's current [SpatialReference] differs from the [spatialReference]
 * provided, attempt to project it. If the projection fails, the original geometry
 * is returned unchanged.
 *
 * @param spatialReference The target [SpatialReference] to project the geometry into.
 * @return A [Geometry] in the given spatial reference, or the original geometry if
 * projection is not possible or not required.
 */
fun Geometry.projectIfNeeded(spatialReference: SpatialReference): Geometry =
	if (spatialReference != this.spatialReference) {
		// projectOrNull returns null on failure, and the geometry then comes back in its original
		// reference.
		GeometryEngine.projectOrNull(this, spatialReference) ?: this
	} else this

/**
 * Projects this point to the given [spatialReference] if needed.
 *
 * Since [Point] is a subtype of [Geometry] in ArcGIS, this simply casts the result
 * of [Geometry.projectIfNeeded].
 *
 * @param spatialReference The target [SpatialReference] to project the point into.
 * @return A [Point] in the given spatial reference.
 */
fun Point.projectIfNeeded(spatialReference: SpatialReference): Point {
	// The cast holds because projecting a Point yields a Point, and the fallback returns this
	// point.
	return (this as Geometry).projectIfNeeded(spatialReference) as Point
}

/**
 * Attempts to parse [Guid] into a [UUID].
 *
 * Surrounding braces are stripped from the Guid string before calling [UUID.fromString].
 *
 * @return The parsed [UUID] if successful, `null` if the string is invalid.
 */
fun Guid.getUUID(): UUID? {
	return try {
		// UUID.fromString accepts only the bare 8-4-4-4-12 hex form, so surrounding braces are
		// removed first.
		UUID.fromString(this.toString().removePrefix("{").removeSuffix("}"))
	} catch (e: Exception) {
		// Any parse failure gives null instead of propagating the exception.
		null
	}
}
