/*
 * Keeps direct references to the map_screen views, including the map, the crosshair view, and the
 * bottom sheet's header, floor list, scroll area and two buttons. inflate builds the layout
 * without a parent and looks each view up once. Every lookup is asserted non-null, so any missing
 * id fails at once. lifecycleOwner and viewModel are plain mutable fields with no binding
 * behaviour of their own.
 */
package app.ui.mapbottom

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.beacon.ui.BeaconMapViewModel
import com.esri.bralerio.R
import com.esri.ipssetup.map.views.LocationTargetView
import com.sytenix.mapping.view.MapView

/**
 * BeaconFragment's views (layout map_screen): the map, its crosshair and menu button, and the
 * bottom sheet with the floor list and the beacon form.
 */
class MapScreenBinding(
    private val rootView: View,
    val mapView: MapView,
    val locationTargetView: LocationTargetView,
    val menuButton: ImageButton,
    val beaconInfoBottomSheet: View,
    val beaconInfoContent: LinearLayout,
    val headerText: TextView,
    val titleText: TextView,
    val floorText: TextView,
    val floorRecyclerView: RecyclerView,
    val scrollView: NestedScrollView,
    val beaconInfoSection: ConstraintLayout,
    val primaryButton: Button,
    val secondaryButton: Button
) : ViewBinding {

    /**
     * Both fields start null and are set by the caller after inflation. Nothing in this class
     * reads them or observes the view model, so assigning them updates no view.
     */
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: BeaconMapViewModel? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MapScreenBinding {
            // The root is built with no parent and is not attached. The caller adds it to the
            // screen's container.
            val root = inflater.inflate(R.layout.map_screen, null, false)
            return MapScreenBinding(root, root.findViewById(R.id.mapView)!!, root.findViewById(R.id.locationTargetView)!!,
                root.findViewById(R.id.menuButton)!!, root.findViewById(R.id.beaconInfoBottomSheet)!!,
                root.findViewById(R.id.beaconInfoContent)!!, root.findViewById(R.id.headerText)!!,
                root.findViewById(R.id.titleText)!!, root.findViewById(R.id.floorText)!!,
                root.findViewById(R.id.floorRecyclerView)!!, root.findViewById(R.id.scrollView)!!,
                root.findViewById(R.id.beaconInfoSection)!!, root.findViewById(R.id.primaryButton)!!,
                root.findViewById(R.id.secondaryButton)!!)
        }
    }
}
