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

/**
 * The map screen's action button (app/layout/DispatchAction's kind 10, moved here). In PLAN it adds
 * a point at the crosshair; in SURVEY, while recording, it records the ground truth at the next
 * path point, and at the last point also stops and saves the recording; once it is finished, the
 * next tap goes on to the upload.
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
            // The button runs this in SURVEY only while the recorder is RUNNING (ordinal 2).
            if (state.recorderState.ordinal == 2) {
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
            } else if (state.recorderState.ordinal == 3) {
                // The finished recording's step (DispatchAction kind 10's finish): the survey goes on
                // to UPLOAD, whose screen takes the notes. (Its quality-run confirmation needs
                // members that exist nowhere.)
                fragment.viewModel.advanceMode()
            }
        }
    }
}
