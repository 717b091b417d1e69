/*
 * A ViewAction carrying the beacon input data to finish with.
 */
package app.beacon.ui

import app.util3.ViewAction

data class HandleFinishAction(val inputData: BeaconInputData) : ViewAction()
