/*
 * Handles an error reported by the indoors location data source, but only while the source's
 * status is Started and the error is non-null. It picks one outcome from the view model's survey
 * state. If a survey is recording, it posts an error event whose completion stops the recording.
 * If a survey is in progress but not recording, it only pauses. With no survey, it maps the error
 * to a positioning error and posts the matching message. Its results are the view model's flags
 * and its messageEvent.
 */
package app.survey

import com.esri.bralerio.R
import android.util.Log
import app.main.PositioningError
import app.main.SetupLog
import app.util3.describeError
import app.util3.toPositioningError
import com.sytenix.location.IndoorsLocationDataSource
import com.sytenix.location.LocationDataSourceStatus

class DataSourceErrorHandler(
    private val viewModel: IndoorViewModel,
    private val indoorsLocationDataSource: IndoorsLocationDataSource
) {

    fun handle(error: Throwable?) {
        val status = indoorsLocationDataSource.status.value
        // Errors arriving in any other status are ignored here. The FailedToStart branch of
        // DataSourceStatusHandler reads the source's error itself.
        val shouldHandleError = status == LocationDataSourceStatus.Started && error != null
        if (shouldHandleError) {
            Log.e("MapViewModel", "ILDS stopped. Error: ${error?.localizedMessage}")
            // The non-null check in shouldHandleError is what lets the !! hold.
            val errorMessage = describeError(error!!)
            SetupLog.logger.info("Received error from ILDS: $errorMessage")
            val isSurveyInProgress = viewModel.isSurveyInProgress()
            // While a survey is recording, stopRecording is passed as the event's completion
            // rather than called here. uploadInProgress is set first.
            if (isSurveyInProgress && viewModel.isRecording) {
                viewModel.uploadInProgress = true
                viewModel.messageEvent.value = ShowErrorEvent(
                    textResource = R.string.history_recording_stopped,
                    completion = { viewModel.stopRecording() }
                )
            } else {
                val isSurveyInProgress = viewModel.isSurveyInProgress()
                // Reaching here means the survey is not recording, so it is only paused and no
                // message is posted.
                if (isSurveyInProgress) {
                    viewModel.isPaused = true
                } else {
                    val mappedError = toPositioningError(error)
                    // Example: an error mapped to POSITIONING_UNAUTHORIZED shows
                    // positioning_error_unauthorized. Any unlisted mapping falls to
                    // error_invalid_configuration.
                    val resource = when (mappedError) {
                        PositioningError.INDOOR_POSITIONING_NOT_CONFIGURED -> R.string.positioning_error_no_configuration
                        PositioningError.POSITIONING_UNAUTHORIZED -> R.string.positioning_error_unauthorized
                        PositioningError.UNABLE_TO_DETERMINE_POSITION -> R.string.positioning_error_unable_to_determine_position
                        else -> R.string.error_invalid_configuration
                    }
                    // A null completion means nothing runs after the message is dismissed.
                    viewModel.messageEvent.value = ShowErrorEvent(resource, null)
                }
            }
        }
    }
}
