/*
 * Passes a map-item lookup result to one of three handlers, chosen by kind. Cached results clear
 * warningShown and Updated ones set it. Each handler then either raises a warning level or hands
 * the paths on: filtered for the current floor, reloaded for a single floor, or posted for all
 * floors.
 */
package app.survey

import app.ips.UpdateError

/**
 * Handles a [MapItemLookupState] result for the [IndoorViewModel], depending on [kind].
 */
class ResultHandler(
  private val viewModel: IndoorViewModel,
  private val kind: Int,
) : Function1<MapItemLookupState, Unit> {

  override fun invoke(result: MapItemLookupState) {
    // Kind 0 filters paths for the selected floor and 1 reloads a single floor. Any other value,
    // including negatives, handles all floors.
    when (kind) {
      0 -> handleMapPointsForSelectedFloor(result)
      1 -> handlePointsForSingleFloor(result)
      else -> handlePointsForAllFloor(result)
    }
  }

  private fun handleMapPointsForSelectedFloor(result: MapItemLookupState) {
    // Cached paths are only shown when some of them belong to the current floor.
    if (result is Cached) {
      viewModel.warningShown = false
      val surveyPaths = result.surveyPaths
      // True when no cached path matches the current floor key, including when the list is empty.
      val inconsistentWithFloor =
        surveyPaths.none { it.floorIdentifier == viewModel.positioningController.currentFloor.value?.key }

      // For NoInternet and UnexpectedIssue, cached paths that match the floor are still shown. The
      // other three errors always raise their own warning, whatever the paths.
      when (result.updateError) {
        UpdateError.NoInternet -> {
          if (inconsistentWithFloor) {
            viewModel.warningLiveData.value = WarningLevel.NO_INTERNET
          } else {
            viewModel.filterPathsForFloor(surveyPaths)
          }
        }

        UpdateError.MapNotFound -> {
          viewModel.warningLiveData.value = WarningLevel.MAP_NOT_FOUND
        }

        UpdateError.AccessForbidden -> {
          viewModel.warningLiveData.value = WarningLevel.ACCESS_FORBIDDEN
        }

        UpdateError.FeatureTableNotFound -> {
          viewModel.warningLiveData.value = WarningLevel.IPS_FEATURE_TABLE_NOT_FOUND
        }

        UpdateError.UnexpectedIssue -> {
          if (inconsistentWithFloor) {
            viewModel.warningLiveData.value = WarningLevel.GENERIC_ERROR
          } else {
            viewModel.filterPathsForFloor(surveyPaths)
          }
        }
      }
    } else if (result is Updated) {
      viewModel.warningShown = true
      viewModel.filterPathsForFloor(result.surveyPaths)
    }
  }

  private fun handlePointsForSingleFloor(result: MapItemLookupState) {
    // The paths are only reloaded when some of them belong to the current floor.
    if (result is Cached) {
      viewModel.warningShown = false
      val surveyPaths = result.surveyPaths
      val floorConsistent =
        surveyPaths.any { it.floorIdentifier == viewModel.positioningController.currentFloor.value?.key }

      // postValue is used here, so observers get the warning later on the main thread, unlike the
      // direct value assignments in the selected-floor handler.
      if (floorConsistent) {
        // Display the warning for outdated info.
        viewModel.warningLiveData.postValue(WarningLevel.WARNING)

        viewModel.updatePathsAndReload(surveyPaths)
      } else {
        viewModel.warningLiveData.postValue(WarningLevel.GENERIC_ERROR)
      }
    } else if (result is Updated) {
      viewModel.warningShown = true

      val surveyPaths = result.surveyPaths
      val floorConsistent =
        surveyPaths.filter { it.floorIdentifier == viewModel.positioningController.currentFloor.value?.key }

      // If no updated path is on the current floor, a survey event is posted instead of a reload.
      // Otherwise the whole list is reloaded, not just the matching paths.
      if (floorConsistent.isEmpty()) {
        viewModel.surveyEvents.postValue(true)
      } else {
        viewModel.updatePathsAndReload(surveyPaths)
      }
    }
  }

  private fun handlePointsForAllFloor(result: MapItemLookupState) {
    if (result is Cached) {
      viewModel.warningShown = false
      // Cached data for all floors always shows the outdated-info warning, whatever the error,
      // then posts the paths unchanged.
      viewModel.warningLiveData.value = WarningLevel.WARNING
      viewModel.geometryPointsLive.postValue(result.surveyPaths)
    } else if (result is Updated) {
      viewModel.warningShown = true
      viewModel.geometryPointsLive.postValue(result.surveyPaths)
    }
  }
}
