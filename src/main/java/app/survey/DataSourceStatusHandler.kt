/*
 * Turns each status change of the location data source into the view model's progress visibility
 * and, on a failed start, a user message. Starting and Stopping show progress and Stopped hides
 * it. Started hides it unless the survey is in an expected state. FailedToStart hides progress,
 * logs the source's error, and posts a message mapped from it. Started and FailedToStart do
 * nothing at all while uiState holds null.
 */
package app.survey

import com.esri.bralerio.R
import android.util.Log
import app.main.PositioningError
import app.main.SetupLog
import app.util3.describeError
import app.util3.toPositioningError
import com.sytenix.location.LocationDataSource
import com.sytenix.location.LocationDataSourceStatus

class DataSourceStatusHandler(
    private val viewModel: IndoorViewModel,
    private val indoorsLocationDataSource: LocationDataSource
) {
    fun handle(status: LocationDataSourceStatus) {
        Log.d("MapViewModel", "ILDS status changed: $status")

        when (status) {
            LocationDataSourceStatus.Starting -> {
                viewModel.setProgressVisible(true)
            }
            LocationDataSourceStatus.Started -> {
                val state = viewModel.uiState.value
                if (state != null) {
                    // Expected means survey mode, recording, and a recorder in any state but
                    // RUNNING. In that case progress stays visible after the source starts.
                    val isExpected =
                        state.mapViewMode == MapViewMode.SURVEY && viewModel.isRecording && state.recorderState != RecorderState.RUNNING
                    if (!isExpected) {
                        viewModel.setProgressVisible(false)
                    }
                }
            }
            LocationDataSourceStatus.FailedToStart -> {
                // The error is read from the source itself, not passed in with the status.
                val error = indoorsLocationDataSource.error.value as Throwable?
                val state = viewModel.uiState.value
                if (state != null) {
                    viewModel.setProgressVisible(false)
                    // With no error, both errorMessage and mappedError are null. The log then
                    // prints null and the message falls to positioning_error_not_functioning.
                    val errorMessage = if (error != null) {
                        describeError(error)
                    } else {
                        null
                    }
                    val mappedError = if (error != null) {
                        toPositioningError(error)
                    } else {
                        null
                    }

                    SetupLog.logger.info("ILDS failed to start with error: $errorMessage; Error mapped to ILDSError: $mappedError")
                    // In the same expected survey state, progress is still hidden above but no
                    // message is posted.
                    val isExpected =
                        state.mapViewMode == MapViewMode.SURVEY && viewModel.isRecording && state.recorderState != RecorderState.RUNNING
                    if (!isExpected) {
                        // Unlike DataSourceErrorHandler, an unlisted or null mapping shows
                        // positioning_error_not_functioning rather than an invalid-configuration
                        // text.
                        val resource = when (mappedError) {
                            PositioningError.INDOOR_POSITIONING_NOT_CONFIGURED -> R.string.positioning_error_no_configuration
                            PositioningError.POSITIONING_UNAUTHORIZED -> R.string.positioning_error_unauthorized
                            PositioningError.UNABLE_TO_DETERMINE_POSITION -> R.string.positioning_error_unable_to_determine_position
                            else -> R.string.positioning_error_not_functioning
                        }

                        viewModel.messageEvent.value = ShowErrorEvent(resource, null)
                    }
                }
            }
            LocationDataSourceStatus.Stopping -> {
                viewModel.setProgressVisible(true)
            }
            LocationDataSourceStatus.Stopped -> {
                viewModel.setProgressVisible(false)
            }
        }
    }
}
