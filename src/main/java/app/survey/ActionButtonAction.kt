package app.survey

import android.os.Build
import app.geo.GeoLocation
import app.recorder.RecorderHolder
import app.util3.getVersionName
import com.norlavik.shared.Coordinate
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.io.File
import java.util.UUID
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The map screen's action button (app/layout/DispatchAction's kind 10, moved here). In PLAN it adds
 * a point at the crosshair; in SURVEY it starts a recording, then records the ground truth at the
 * next path point, at the last point also stops and saves the recording, and then finishes it.
 */
class ActionButtonAction(val state: MapUiModel, val fragment: MapScreenFragment) : () -> Unit {
    override fun invoke() {
        // Only PLAN (ordinal 2) and SURVEY (ordinal 5) do anything. Every other mode is ignored.
        if (state.mapViewMode.ordinal == 2) {
            val map = fragment.binding
            val pin = fragment.crossHair
            val centerPoint = pin.centerPoint
            // When screenToLocation returns null for the crosshair centre, no point is
            // added and route editing stays as it was.
            val geoPoint = map.mapView.screenToLocation(centerPoint)
            if (geoPoint != null) {
                val viewModel = fragment.viewModel
                viewModel.addPathPoint(GeoLocation(geoPoint))
                viewModel.syncPathFromEditor(true)
            }
        } else if (state.mapViewMode.ordinal == 5) {
            val commandOrdinal = state.recorderState.ordinal
            // Recorder ordinals 0 and 1 try to start a recording, 2 records the ground truth or
            // saves the recording, and 3 finishes it.
            if (commandOrdinal == 0 || commandOrdinal == 1) {
                // The sensors must be ready (checkSensors posts the message otherwise).
                if (fragment.viewModel.checkSensors()) {
                    val model = fragment.viewModel
                    // canStart is cleared before starting and is restored only when a quality run
                    // has no target.
                    model.canStart = false
                    val mode = model.mapRepository.positionSource == RecorderDataType.QUALITY
                    model.isQualityRun = mode
                    if (mode) {
                        val plan = model.mapRepository.positionProvider?.ipsInfo?.positioningData
                        // A quality run needs a plan with a target. Otherwise the state returns to
                        // IDLE, canStart and isQualityRun are reset, and a message is posted.
                        if (plan != null && plan.guid != null) {
                            model.qualityConfirmed = false
                            model.startSurvey()
                        } else {
                            model.canStart = true
                            model.isQualityRun = false
                            model.uiState.postValue(model.createUiState(MapViewMode.SURVEY, RecorderState.IDLE))
                            model.messageEvent.postValue(ShowErrorEvent(2131820994, null))
                        }
                    } else {
                        model.startSurvey()
                    }
                }
            } else if (commandOrdinal == 3) {
                // With quality recording active, finishing needs qualityConfirmed. Without it, a
                // dialog asks whether to finish anyway or to continue recording.
                if (fragment.bottomView.qualityRecordingActivated) {
                    if (fragment.viewModel.qualityConfirmed) {
                        fragment.viewModel.finishRecording()
                    } else {
                        val dialog = MaterialDialog(fragment.requireActivity())
                        dialog.title(2131820738)
                        dialog.message(2131821079)
                        dialog.positiveButton(2131821076)
                        dialog.positiveButton(click = { fragment.viewModel.finishRecording() })
                        dialog.negativeButton(2131821070)
                        dialog.show()
                    }
                } else {
                    fragment.viewModel.finishRecording()
                }
            } else if (commandOrdinal == 2) {
                if (state.pathHasNext) {
                    fragment.viewModel.recordGroundTruth()
                } else {
                    val model = fragment.viewModel
                    val context = fragment.requireContext()
                    val path = model.pathTracker
                    val current = path.currentPoint()
                    // Without a current path point nothing is stopped or saved, and a message
                    // event is posted instead.
                    if (current != null) {
                        val activeRecording = RecorderHolder.recording
                        // The ground truth is added while the recording is still open, before
                        // stopRecorder and saveRecording. Coordinate receives y before x.
                        if (activeRecording != null) {
                            val point = current.point
                            activeRecording.addGroundTruth(Coordinate(point.y, point.x, RecorderHolder.level))
                        }
                        RecorderHolder.recording?.stopRecorder()
                        val filePath: String
                        if (RecorderHolder.service == null) {
                            filePath = ""
                        } else {
                            val sessionContext = RecorderHolder.service!!
                            // The file path has the form dataDir/recordings/recording_<millis>.pb.
                            // mkdir creates only the last directory level.
                            val file = File("${sessionContext.dataDir}/recordings")
                            if (!file.exists()) {
                                file.mkdir()
                            }
                            val currentTimeMillis = System.currentTimeMillis()
                            filePath = "$file/recording_$currentTimeMillis.pb"
                        }
                        RecorderHolder.recording?.saveRecording(filePath)
                        // After saving, the recorder's recording is cleared, so the null-safe
                        // calls on it skip it from then on.
                        RecorderHolder.recording = null
                        val label = UUID.randomUUID()
                        val timeStart = System.currentTimeMillis()
                        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                        val os = "${context.packageManager.getApplicationLabel(context.applicationInfo)} - ${getVersionName(context)}"
                        // When no planned path was loaded, the planning date falls back to the
                        // current time.
                        val timeEnd = model.pendingUpload?.planningDate ?: System.currentTimeMillis()
                        val recording = FeatureData(filePath, timeStart, deviceModel, os, null, null, null, null, null, null, null, null, timeEnd)
                        model.currentRecording = IPSFeature(label, null, recording)
                        val floor = model.positioningController.selectedFloor.value
                        recording.siteId = floor?.key?.facility?.siteId
                        recording.facilityId = floor?.key?.facility?.id
                        recording.surveyor = model.portalRepository.portal?.user?.username
                        val type = if (model.isQualityRun) RecordingKind.QUALITY
                        else RecordingKind.SURVEY
                        recording.recordingType = type
                        recording.recorderDataType = model.mapRepository.positionSource
                        recording.levelId = floor?.key?.levelId
                        recording.path = path.copy()
                        // This advances to the next point, or marks the path completed at the
                        // last one. With 3 points, index 1 moves to 2. At index 2, isCompleted is
                        // set and the index stays at 2.
                        if (path.currentIndex + 1 < path.points.size) {
                            path.currentIndex++
                        } else {
                            path.isCompleted = true
                        }
                        model.pathPointsLive.value = path
                        model.uiState.value = model.createUiState(MapViewMode.SURVEY, RecorderState.FINISHED)
                    } else {
                        model.messageEvent.postValue(ShowErrorEvent(2131820707, null))
                    }
                }
            }
        }
    }
}
