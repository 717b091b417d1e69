package app.survey

import app.dialog.AlertDialogBuilder

/**
 * MapFragmentAction's kinds 8 (ENTER_REDO_UPLOAD), 12 (USER_ACTION_UPLOAD) and 13
 * (USER_ACTION_CONFIRM_UPLOAD), which call what the tree lacks (setEditingEnabled, restorePath,
 * startUpload, ViewModelCallback) or leaves out (SurveyLambda, README, "Files left out of the
 * build"): out of the build with them (build/sources-keep-out.txt). When they build, these
 * branches go back into MapFragmentAction.invoke's when block.
 */
internal fun parkedMapFragmentAction(fragment: MapScreenFragment, kind: Int) {
        when (kind) {
            8 -> fragment.run {
                mainViewModel.run {
                    setEditingEnabled(false)
                    pathPointsLive.value = pathTracker
                    restorePath()
                }
                updateMenuItems()
            }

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

            13 -> fragment.run {
                mainViewModel.run {
                    // Loading is set before startUpload so the indicator is up while the callback
                    // is pending.
                    setLoading(true)
                    startUpload(ViewModelCallback(this, 1))
                }
            }
        }
}
