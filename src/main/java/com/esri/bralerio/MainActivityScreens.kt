package com.esri.bralerio

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.beacon.ui.BeaconDialogAction
import app.beacon.ui.BeaconInputData
import app.beacon.ui.HandleFinishAction
import app.geo.PathDirection
import app.main.Failure
import app.main.PositioningResult
import app.main.Screen
import app.main.Success
import app.main.findBeaconDeploymentFragment
import app.main.findMapFragment
import app.survey.MapFragmentAction
import app.survey.MapViewMode
import app.survey.ShowErrorEvent
import app.util3.hideKeyboard
import com.sytenix.mapping.Item

/**
 * MainActivity's part for the map and beacon screens, whose fragments do not build
 * yet (README, "Files left out of the build"): out of the build with them
 * (build/sources-keep-out.txt). When they build, these branches go back into MainActivity's
 * when blocks: the menu branches into onCreateOptionsMenu, the item branches into
 * onOptionsItemSelected, the back branches into navigateBack.
 */
internal fun MainActivity.parkedOptionsMenu(menu: Menu) {
            when (navigator.currentScreen.ordinal) {
                3, 5 -> {
                    val mapFragment = navigator.findMapFragment()
                    if (mapFragment != null) {
                        val inflater = menuInflater
                        val mode = mapFragment.viewModel.currentMode()
                        if (mode == MapViewMode.PLAN || mode == MapViewMode.UPLOAD) {
                            inflater.inflate(2131558403, menu)
                        } else if (mode == MapViewMode.DEFAULT) {
                            inflater.inflate(2131558404, menu)
                        }
                    }
                }
                11 -> if (navigator.findBeaconDeploymentFragment() != null) {
                    menuInflater.inflate(2131558400, menu)
                }
            }
}

internal fun MainActivity.parkedOptionsItem(item: MenuItem) {
        when (item.itemId) {
            2131230785 -> {
                val mapFragment = navigator.findMapFragment()
                if (mapFragment != null) {
                    val mode = mapFragment.viewModel.currentMode()
                    if (mode == MapViewMode.PLAN && mapFragment.viewModel.canEdit()) {
                        val viewModel = mapFragment.viewModel
                        val planValid = viewModel.isPlanValid()
                        val errorEvents = viewModel.errorEvents
                        if (!planValid) {
                            errorEvents.postValue(ShowErrorEvent(2131820715, null))
                        } else if (viewModel.path.points.size > 1) {
                            viewModel.geometryEditor.isVisible = false
                            viewModel.highlightedSegments.value = emptyList()
                            viewModel.exitEditMode()
                        } else {
                            errorEvents.postValue(ShowErrorEvent(2131820713, null))
                        }
                    } else if (mode == MapViewMode.UPLOAD) {
                        // The keyboard is hidden and focus cleared before commit, and the form is
                        // committed before its notes are copied into the recording metadata.
                        val activity = mapFragment.requireActivity()
                        val currentFocus = activity.currentFocus
                        if (currentFocus != null) {
                            currentFocus.hideKeyboard()
                        }
                        currentFocus?.clearFocus()
                        mapFragment.uploadForm.commit()
                        val viewModel = mapFragment.viewModel
                        val recording = viewModel.recording
                        val metadata = recording?.metadata
                        if (metadata != null) {
                            metadata.notes = viewModel.form.notes
                        }
                        val repository = viewModel.portalRepository
                        val portal = repository.portal
                        val portalItem = repository.portalItem
                        // The upload needs a recording, a portal and a portal item. If any is
                        // null, an error is posted and the map stays in upload mode.
                        if (recording != null && portal != null && portalItem != null) {
                            val session = viewModel.session
                            val sessionId = session?.id
                            viewModel.uploader.upload(recording.metadata, portal, portalItem, sessionId)
                            viewModel.exitEditMode()
                            // Called after exitEditMode, so this reflects the path direction left
                            // by that call.
                            viewModel.pathReversed.value = viewModel.path.direction == PathDirection.REVERSED
                        } else {
                            viewModel.errorEvents.postValue(ShowErrorEvent(2131820722, null))
                        }
                    }
                }
            }
            2131230786 -> {
                val beaconFragment = navigator.findBeaconDeploymentFragment()
                if (beaconFragment != null) {
                    val beaconViewModel = beaconFragment.viewModel
                    val vendor = beaconFragment.fieldValue("Vendor")
                    val uuid = beaconFragment.fieldValue("UUID")
                    val majorText = beaconFragment.fieldValue("Major")
                    // Non-numeric Major or Minor text becomes null rather than failing. Interval
                    // and battery parse the same way as floats.
                    val major = majorText?.toIntOrNull()
                    val minorText = beaconFragment.fieldValue("Minor")
                    val minor = minorText?.toIntOrNull()
                    val protocol = beaconFragment.fieldValue("Protocol")
                    val rssiText = beaconFragment.fieldValue("RSSI 1m")
                    // RSSI is looked up by its display label, and a label not in rssiOptions gives
                    // null.
                    val rssi = if (rssiText != null) beaconFragment.rssiOptions[rssiText] else null
                    val intervalText = beaconFragment.fieldValue("Advertising Interval ms")
                    val interval = intervalText?.toFloatOrNull()
                    val batteryText = beaconFragment.fieldValue("Battery Level")
                    val battery = batteryText?.toFloatOrNull()
                    val beaconId = beaconFragment.fieldValue("Beacon ID")
                    val macAddress = beaconFragment.fieldValue("MAC Address")
                    val input = BeaconInputData(
                        vendor, beaconId, protocol, rssi, interval, battery, uuid, major, minor, macAddress
                    )
                    beaconViewModel.onEvent(HandleFinishAction(input))
                }
            }
            2131230799 -> {
                val mapFragment = navigator.findMapFragment()
                if (mapFragment != null) {
                    val layersSheet = mapFragment.layersBottomSheet
                    // Showing a DialogFragment that is already added throws, so any existing
                    // instance is dismissed synchronously before showing it again.
                    if (layersSheet.isAdded) {
                        layersSheet.dismissNow()
                    }
                    layersSheet.show(mapFragment.parentFragmentManager, "LayersBottomSheetDialogFragment")
                }
            }
            2131230800 -> {
                val mapFragment = navigator.findMapFragment()
                if (mapFragment != null) {
                    val viewModel = mapFragment.viewModel
                    val portalItem: Item? = viewModel.portalRepository.portalItem
                    val itemId = portalItem?.itemId
                    val result: PositioningResult = if (portalItem != null && itemId != null) {
                        // The item id becomes the settings store's key before the action
                        // runs, so the action sees the current map's item.
                        viewModel.settingsHolder.cachedKey = itemId
                        Success(Unit)
                    } else {
                        Failure(Unit)
                    }
                    if (result is Success) {
                        mapFragment.runAfterDelay(MapFragmentAction(mapFragment, 19))
                    }
                    if (result is Failure) {
                        mapFragment.showErrorDialog(2131820711, false, null)
                    }
                }
            }
            2131230801 -> {
                val mapFragment = navigator.findMapFragment()
                if (mapFragment != null) {
                    val viewModel = mapFragment.viewModel
                    val positioningSettings = viewModel.portalRepository.positioningSettings
                    val enabled = positioningSettings?.enabled ?: false
                    val complete = positioningSettings?.isComplete() ?: false
                    val canStart = enabled && complete
                    // The error is posted only when positioning settings are missing, disabled or
                    // incomplete. When canEdit is false, recording is skipped with no error.
                    if (!canStart) {
                        viewModel.errorEvents.postValue(ShowErrorEvent(2131821104, null))
                    }
                    if (canStart && mapFragment.viewModel.canEdit()) {
                        val mapViewModel = mapFragment.viewModel
                        mapViewModel.isRecording = true
                        mapViewModel.startRecording()
                    }
                }
            }
        }
}

internal fun MainActivity.parkedNavigateBack() {
            when (navigator.currentScreen.ordinal) {
                3, 4, 5, 8 -> if (binding.progressBarHolder.visibility != View.VISIBLE) {
                    navigator.findMapFragment()?.handleBack()
                }
                11 -> if (binding.progressBarHolder.visibility != View.VISIBLE) {
                    val beaconFragment = navigator.findBeaconDeploymentFragment()
                    if (beaconFragment != null) {
                        beaconFragment.showErrorDialog(
                            2131820738,
                            2131820605,
                            negativeButtonRes = 2131820669,
                            onPositiveClick = BeaconDialogAction(beaconFragment, 0)
                        )
                    }
                }
            }
}
