/*
 * Starts a survey through the given fragment's mainViewModel when run is called from a coroutine.
 */
package app.survey

class StartSurveyCoroutine(val fragment: MapScreenFragment
) {
    suspend fun run() {
        fragment.mainViewModel.startSurvey()
    }
}
