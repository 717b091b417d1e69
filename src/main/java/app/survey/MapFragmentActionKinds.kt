package app.survey

import app.dialog.AlertDialogBuilder

/**
 * MapFragmentAction's kind 12 (USER_ACTION_UPLOAD), which calls what the tree leaves out
 * (SurveyLambda, README, "Files left out of the build"): out of the build with it
 * (build/sources-keep-out.txt). When it builds, this branch goes back into
 * MapFragmentAction.invoke's when block.
 */
internal fun parkedMapFragmentAction(fragment: MapScreenFragment, kind: Int) {
        when (kind) {
            12 -> fragment.run {
                mainViewModel.run {
                    // A point outside the bounds stops here with a message, and no dialog is
                    // shown.
                    if (!isPathOnSelectedLevel()) {
                        messageEvent.postValue(
                            MessageEvent(
                                2131820715,
                                null
                            )
                        )
                        return@run
                    }
                    val alert = AlertDialogBuilder(requireActivity())
                    alert.setText(alert.format(2131820581, 2131821008))
                    alert.setPositiveButton(2131820937)
                    alert.setPositiveButton(listener = SurveyLambda(fragment, 2))
                    alert.setNegativeButton(2131820669)
                    alert.show()
                }
            }
        }
}
