/*
 * Passes each location to the view model first. Only while recording, with the recorder RUNNING,
 * does it store a position. It reads the floor and the position source from the location's extra
 * properties, then classifies the source as a ConnectionType. That type is mapped to the
 * recorder's IDSPositionSource, and the coordinate is appended to the held recording before
 * loading is set.
 */
package app.survey

import app.recorder.RecorderHolder
import com.sytenix.location.Location
import com.norlavik.library.ToolkitRecorder
import com.norlavik.shared.Coordinate
import java.util.Locale

class LocationUpdateHandler(private val viewModel: IndoorViewModel) {

    fun handle(location: Location) {
        viewModel.onLocationChanged(location)
        if (viewModel.isRecording) {
            val state = viewModel.uiState.value
            // A null uiState counts as not running, so nothing is recorded.
            val isRunning = state?.recorderState == RecorderState.RUNNING
            if (isRunning) {
                val properties = location.additionalSourceProperties
                val floor = properties[Location.SourceProperties.Keys.FLOOR]
                // A location without an Int floor is skipped entirely, and loading is not set.
                if (floor is Int) {
                    // The as String cast requires POSITION_SOURCE to hold a String whenever the
                    // floor is an Int.
                    val source = properties[Location.SourceProperties.Keys.POSITION_SOURCE] as String
                    // The match ignores case and checks BLE first. For example, "ble+gnss" becomes
                    // "BLE+GNSS" and is classed BLE, and "WiFi" is classed WIFI.
                    val connectionType = when {
                        source.uppercase(Locale.ROOT).contains("BLE") -> ConnectionType.BLE
                        source.uppercase(Locale.ROOT).contains("GNSS") -> ConnectionType.GNSS
                        source.uppercase(Locale.ROOT)
                            .contains("WIFI") -> ConnectionType.WIFI

                        else -> ConnectionType.UNKNOWN
                    }
                    val mapPoint = location.position

                    val idsPositionSource = when (connectionType) {
                        ConnectionType.UNKNOWN -> ToolkitRecorder.IDSPositionSource.UNKNOWN
                        ConnectionType.GNSS -> ToolkitRecorder.IDSPositionSource.GNSS
                        ConnectionType.BLE -> ToolkitRecorder.IDSPositionSource.BLE
                        ConnectionType.WIFI -> ToolkitRecorder.IDSPositionSource.WIFI
                    }

                    // With no recording held nothing is stored, yet the progress indicator is still shown.
                    RecorderHolder.recording?.apply {
                        // Coordinate receives the point's y before its x, then the floor.
                        addFinalPosition(
                            Coordinate(
                                mapPoint.y, mapPoint.x,
                                floor
                            ), idsPositionSource
                        )
                    }
                    viewModel.setLoading(true)
                }
            }
        }
    }
}

/** The radio a final position was computed from, read from its POSITION_SOURCE property. */
private enum class ConnectionType { BLE, GNSS, WIFI, UNKNOWN }
