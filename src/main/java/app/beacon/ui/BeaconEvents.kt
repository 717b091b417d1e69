package app.beacon.ui

import app.util3.UiEvent
import app.util3.ViewAction
import com.sytenix.data.Feature
import com.sytenix.geometry.Point
import com.sytenix.mapping.view.MapView

object NavigateEvent : SetupEvent

/** A selected feature whose attributes fill the form; [userAgent] is the placing app's version. */
data class FeatureEvent(val feature: Feature, val userAgent: String?) : SetupEvent

/** The form fields to build, by field alias. */
data class ColumnsEvent(val columns: List<String>) : SetupEvent

/** The form submitted for a beacon whose MAC address is already stored in [feature]; confirmed, it replaces that feature. */
data class BeaconInputSubmitted(val feature: Feature, val beaconInput: BeaconInputData) : ViewAction(), SetupEvent

typealias ConfirmExitEvent = BeaconInputSubmitted

object SaveRequested : ViewAction()

object BeaconTableRequested : ViewAction()

data class MapViewChanged(val mapView: MapView, val scale: Double) : ViewAction()

/** A map point where the beacon is placed. */
data class PointHolder(val location: Point) : ViewAction()

/** The MAC address field's scan icon was clicked. */
class ScanMacAddress : UiEvent

/** Kind of a placement edit: CREATE adds the feature, UPDATE moves it. */
enum class EditType { CREATE, UPDATE }

/** The beacons layer's table, told apart by its name. */
enum class BeaconTableType { BEACONS, IPS_BEACONS }
