package app.beacon.ui

/** Confirm action of the beacon screen's dialogs; kind 0 leaves the beacon deployment. */
class BeaconDialogAction(
    private val fragment: BeaconFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.navigator.popBackStack()
        }
    }
}
