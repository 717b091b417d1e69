package app.survey

import com.esri.bralerio.MainActivity
import com.esri.bralerio.R

/**
 * SurveyLambda's kinds 7 (the recording message bar) and 20 (after the leave-map dialog's send),
 * which call what the tree lacks (MainActivity.showMessageBar, IndoorViewModel.startIpsDataLoad):
 * out of the build with them (build/sources-keep-out.txt). When they build, these branches go back
 * into SurveyLambda.invoke's when block.
 */
internal fun parkedSurveyLambda(fragment: MapScreenFragment, payload: Any?, index: Int) {
        when (index) {
            7 -> {
                (fragment.activity as? MainActivity)?.also { activity ->
                    val barVisible = payload as Boolean
                    val currentViewModel = fragment.mainViewModel
                    // The waiting text appears only while recording with the recorder STARTING;
                    // every other case shows recording_in_progress.
                    val textRes = if (currentViewModel.isRecording) {
                        if (currentViewModel.uiState.value?.recorderState == LoadState.STARTING)
                            R.string.starting_recording_wait
                        else
                            R.string.recording_in_progress
                    } else
                        R.string.recording_in_progress

                    activity.showMessageBar(textRes, barVisible, true)
                }
            }
            20 -> fragment.mainViewModel.startIpsDataLoad()
        }
}
