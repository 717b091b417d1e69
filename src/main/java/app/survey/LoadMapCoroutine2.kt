/*
 * Loads a map through MapLoader on the default dispatcher, then either applies it or reports why
 * it failed. run must be called from a coroutine. A FloorManagerLoadingSuccess hands the loaded
 * map and its floor manager to ApplyMapCoroutine. A FloorManagerLoadingError posts an ErrorMessage
 * to the view model's loadErrorEvent and hides the progress indicator. Any other result is
 * ignored.
 */
package app.survey

import app.floors.FloorManagerLoadingError
import app.floors.FloorManagerLoadingSuccess
import app.floors.LoadingStatus as LoadStatus
import com.sytenix.mapping.ArcGISMap
import com.esri.bralerio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadMapCoroutine2(val viewModel: IndoorViewModel, val scope: CoroutineScope, val map: ArcGISMap
) {
    suspend fun run() {
        viewModel.run {
        // The this@LoadMapCoroutine2 qualifier makes sure the constructor's map is loaded, not a
        // same-named member of the receivers of the enclosing run blocks. The type of the result
        // picks the branch below.
        when (val result = mapRepository.run { withContext(defaultDispatcher) { MapLoader(this@LoadMapCoroutine2.map).load() } }) {
            is FloorManagerLoadingSuccess -> {
                // The success path leaves the progress indicator alone here, unlike the error
                // path.
                withContext(defaultDispatcher) { ApplyMapCoroutine(viewModel, result.map, result.floorManager).run() }
            }

            is FloorManagerLoadingError -> {
                // post the error message for the loading status
                result.loadingStatus.let { m ->
                    with(loadErrorEvent) {
                        // Each listed status posts exactly one message with a fixed string
                        // resource; a status missing from this list posts nothing.
                        when (m) {
                            LoadStatus.NO_INTERNET -> postValue(
                                ErrorMessage(
                                    R.string.simple_message,
                                    null
                                )
                            )

                            // Only FEATURE_TABLE_MISSING_REQUIRED_FIELD passes the table name along with its message.
                            LoadStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD -> postValue(
                                ErrorMessage(
                                    R.string.failed_to_load_message,
                                    result.tableName
                                )
                            )

                            LoadStatus.MAP_IS_NOT_FLOOR_AWARE -> postValue(
                                ErrorMessage(
                                    R.string.not_loaded_message,
                                    null
                                )
                            )

                            LoadStatus.FLOOR_MISSING_GEOMETRY -> postValue(
                                ErrorMessage(
                                    R.string.loaded_message,
                                    null
                                )
                            )

                            LoadStatus.FACILITY_MISSING_GEOMETRY -> postValue(ErrorMessage(R.string.feature_error, null))
                            LoadStatus.FLOOR_MISSING_FACILITY -> postValue(ErrorMessage(R.string.no_features_found, null))
                            LoadStatus.FACILITY_MISSING_SITE -> postValue(ErrorMessage(R.string.no_maps_found, null))
                            LoadStatus.GENERIC_ERROR -> postValue(ErrorMessage(R.string.load_error, null))
                        }
                    }
                    // This runs after the when, whatever the status, so the indicator is hidden
                    // even when no message was posted.
                    setProgressVisible(false)
                }
            }

            else -> {}
        }
    }

    }
}
