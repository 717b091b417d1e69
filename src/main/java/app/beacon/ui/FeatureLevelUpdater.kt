/*
 * Places a beacon at the request's location on the selected floor. It first checks that the table
 * has a Level ID field and that the selected floor has a level id, and posts an error and stops if
 * either is absent. With no selected feature it creates a new beacon. Otherwise it adds an UPDATE
 * action to pendingEdits, then updates the existing feature.
 */
package app.beacon.ui

import com.esri.bralerio.R.string
import com.sytenix.geometry.Point

internal class FeatureLevelUpdater(
    private val viewModel: BeaconMapViewModel,
    private val request: PointHolder
) {
    suspend operator fun invoke() {
        val location = request.location
        val state = viewModel
        if (state.featureTable.fields.map { it.alias }.contains("Level ID").not()) { // check if "Level ID" is present
            val messageId = string.exception_field_lookup
            val tableName = state.featureTable.displayName
            val message = ErrorEvent(messageId, listOf("Level ID", tableName), null)
            state.messages.value = message
            return
        }
        val floor = state.formState.selectedFloor.value
        val levelId = floor?.key?.levelId
        // Without a floor there is no level to save, so nothing is edited.
        if (levelId == null) {
            val messageId = string.exception_no_facility // no facility was specified
            state.messages.value = ErrorEvent(messageId, null)
            return
        }
        val currentFeature = state.selectedFeature
        if (currentFeature == null) {
            state.createBeacon(location, levelId, floor)
        } else {
            // The action's second floor is the floor of the latest pending edit, or the current
            // floor when nothing is pending yet.
            val index = if (state.pendingEdits.isEmpty()) {
                floor
            } else {
                state.pendingEdits.last().floor
            }
            // The old geometry is null when the feature's geometry is not a Point.
            val currentAction = BeaconDeploymentAction(
                currentFeature,
                currentFeature.geometry as? Point,
                location,
                floor,
                index,
                EditType.UPDATE
            )
            state.pendingEdits.add(currentAction)
            // Pending features are cleared and validation is refreshed after the action is queued
            // and before the beacon itself is updated.
            state.pendingFeatures.clear()
            state.refreshValidation()
            state.updateBeacon(currentFeature, location, levelId)
        }
    }
}
