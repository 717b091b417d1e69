package app.survey

/**
 * MapFragmentAction's kinds 8 (ENTER_REDO_UPLOAD) and 13 (USER_ACTION_CONFIRM_UPLOAD), which call
 * what the tree lacks (setEditingEnabled, restorePath, startUpload, ViewModelCallback): out of the
 * build with them (build/sources-keep-out.txt). When they build, these branches go back into
 * MapFragmentAction.invoke's when block.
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
