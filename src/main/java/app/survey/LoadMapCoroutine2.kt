package app.survey

import app.floors.FloorManagerLoadingError
import app.floors.FloorManagerLoadingSuccess
import app.floors.LoadStatus
import com.sytenix.mapping.ArcGISMap
import com.esri.bralerio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadMapCoroutine2(val viewModel: IndoorViewModel, val scope: CoroutineScope, val map: ArcGISMap
) {
    suspend fun run() {
        viewModel.run {
        // Loading runs on the repository dispatcher. A successful result is then applied on
        // defaultDispatcher. Any other kind of result is ignored.
        when (val result = mapRepository.run { withContext(defaultDispatcher) { MapLoader(this@LoadMapCoroutine2.map).load() } }) {
            is FloorManagerLoadingSuccess -> {
                withContext(defaultDispatcher) { ApplyMapCoroutine(viewModel, result.map, result.floorManager).run() }
            }

            is FloorManagerLoadingError -> {
                // post the error message for the loading status
                result.loadingStatus.let { m ->
                    with(statusEvent) {
                        when (m) {
                            LoadStatus.LOADING -> postValue(
                                ErrorMessage(
                                    R.string.simple_message,
                                    null
                                )
                            )

                            // Only FAILED_TO_LOAD passes the table name along with its message.
                            LoadStatus.FAILED_TO_LOAD -> postValue(
                                ErrorMessage(
                                    R.string.failed_to_load_message,
                                    result.tableName
                                )
                            )

                            LoadStatus.NOT_LOADED -> postValue(
                                ErrorMessage(
                                    R.string.not_loaded_message,
                                    null
                                )
                            )

                            LoadStatus.LOADED -> postValue(
                                ErrorMessage(
                                    R.string.loaded_message,
                                    null
                                )
                            )

                            LoadStatus.FEATURE_SERVICE_ERROR -> postValue(ErrorMessage(R.string.feature_error, null))
                            LoadStatus.NO_FACILITY_FOUND -> postValue(ErrorMessage(R.string.no_features_found, null))
                            LoadStatus.NO_MAPS_FOUND -> postValue(ErrorMessage(R.string.no_maps_found, null))
                            LoadStatus.LOAD_ERROR -> postValue(ErrorMessage(R.string.load_error, null))
                        }
                    }
                    // Progress is hidden here only after a loading error; this method does not
                    // hide it on success.
                    setProgressVisible(false)
                }
            }

            else -> {}
        }
    }

    }
}
