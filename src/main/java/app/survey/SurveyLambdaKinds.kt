package app.survey

/**
 * SurveyLambda's kind 20 (after the leave-map dialog's send), which calls what the tree lacks
 * (IndoorViewModel.startIpsDataLoad): out of the build with it (build/sources-keep-out.txt). When it
 * builds, this branch goes back into SurveyLambda.invoke's when block. (Kind 7, the progress bar, is
 * back there: MainActivity.showLoading.)
 */
internal fun parkedSurveyLambda(fragment: MapScreenFragment, payload: Any?, index: Int) {
        when (index) {
            20 -> fragment.mainViewModel.startIpsDataLoad()
        }
}
