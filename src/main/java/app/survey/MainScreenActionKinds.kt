package app.survey

import androidx.lifecycle.lifecycleScope
import app.beacon.BeaconSummary
import app.beacon.ui.BeaconSummaryDisplayModel
import app.user.UserInfo

/**
 * MainScreenAction's kind 18 (the selected beacon's bottom sheet), which shows what the tree lacks
 * (BeaconBottomSheetDialogFragment, the fragment's beaconSheet and beaconViewModel, LayerCallback,
 * AppUtils.formatInstant): out of the build with them (build/sources-keep-out.txt). When they
 * build, this branch goes back into MainScreenAction.invoke's when block.
 */
internal fun parkedMainScreenAction(payload: Any?, fragment: MapScreenFragment, kind: Int) {
    when (kind) {
        18 -> {
            val summary = payload as BeaconSummary
            val beaconInfoModel = summary.beaconInfoModel

            val f = fragment

            // A dialog fragment that is already added cannot be shown again, so the old sheet is
            // dismissed at once and replaced. The callbacks below are set afterwards so they reach
            // the instance that is shown.
            if (f.beaconSheet.isAdded) {
                f.beaconSheet.dismissNow()
                f.beaconSheet = BeaconBottomSheetDialogFragment()
            }

            f.beaconSheet.onHide = MapFragmentAction(f, 16)
            f.beaconSheet.onShow = MapFragmentAction(f, 17)
            f.beaconSheet.onLayerChanged = LayerCallback(15, summary.layer)

            val beaconViewModel = f.beaconViewModel.value

            val d = f.sensorViewModel.value

            val userInfo = d.portalRepository.userInfo
            // Null user info is replaced by a placeholder so the signed-in check needs no null
            // handling.
            val info = userInfo ?: UserInfo("", "", "", "none", emptyList())

            val isEnabled = info.isSignedIn && d.labelState.current.enabled

            beaconViewModel.infoLive.value = beaconInfoModel

            beaconViewModel.enabledLive.value = isEnabled

            val id = beaconInfoModel.beaconId ?: "-"

            // Whole numbers drop the fraction: 85.0 shows as "85" and 85.5 as "85.5". A null value
            // shows "-".
            val batteryLevel =
                beaconInfoModel.batteryLevel?.toFloat()?.let { value ->
                    if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
                } ?: "-"

            val timestamp =
                beaconInfoModel.lastSeenTimestamp?.let { instant ->
                    AppUtils.formatInstant(instant)
                } ?: "-"

            val interval =
                beaconInfoModel.advertisingInterval?.toFloat()?.let { value ->
                    if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
                } ?: "-"

            // Float.toString gives "-59.0" for -59, which is the form the table below matches. A
            // null power level, or any value not listed (for example -60), becomes "-".
            val powerLevel =
                beaconInfoModel.powerLevel?.toFloat()?.let { value -> value.toString() }

            // Maps the transmit power in dBm to its level index
            val powerBucketIndex = when (powerLevel) {
                "-115.0" -> "0"
                "-84.0" -> "1"
                "-81.0" -> "2"
                "-77.0" -> "3"
                "-72.0" -> "4"
                "-69.0" -> "5"
                "-65.0" -> "6"
                "-59.0" -> "7"
                else -> "-"
            }

            val summaryModel = BeaconSummaryDisplayModel(
                beaconId = id,
                battery = batteryLevel,
                lastSeen = timestamp,
                interval = interval,
                powerBucket = powerBucketIndex
            )
            beaconViewModel.summaryLive.value = summaryModel

            f.beaconSheet.show(f.parentFragmentManager, "BeaconBottomSheetDialogFragment")

            val viewModel = f.mainViewModel
            // Progress is hidden only after the sheet has been shown.
            viewModel.setProgressVisible(false)
        }
    }
}
