package app.survey

/**
 * Runs on the map's view model when an upload it started completes; [kind] 1 is the upload
 * confirmed on the map (MapFragmentAction's kind 13).
 */
class ViewModelCallback(val viewModel: IndoorViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The loading indicator set before the upload goes down and the map leaves UPLOAD.
            1 -> viewModel.run {
                setLoading(false)
                advanceMode()
            }
        }
    }
}
