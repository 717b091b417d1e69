package app.layers.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.floors.FacilityKey
import app.floors.FacilityWithFloors
import app.floors.FloorAware2
import app.ips.CheckOutcome
import app.survey.IndoorsLocationDataSourceModel
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.Layer
import ips.model.MapData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 19: the layers sheet over the map shown in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LayerListFragmentTest {

    private fun layer(id: String, name: String) =
        FeatureLayer.createWithFeatureTable(ServiceFeatureTable("http://localhost/arcgis/rest/services/ips/FeatureServer/$id"))
            .apply { this.id = id; this.name = name }

    private val noFloors = object : FloorAware2 {
        override val facilities = emptyList<FacilityWithFloors>()
        override fun applyFilter(list: ArrayList<Pair<FacilityKey, Boolean>>) {}
        override fun getDisplayName(levelId: String) = levelId
    }

    /** Opens the sheet as MainActivity's layers menu item does, over a map with these layers. */
    private fun openSheet(vararg layers: FeatureLayer): Pair<MainActivity, LayerListFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[LayerVisibilityViewModel::class.java]
        val map = ArcGISMap().apply { (operationalLayers as MutableList<Layer>).addAll(layers) }
        viewModel.mapRepository.positionProvider =
            MapData(map, noFloors, IndoorsLocationDataSourceModel(), emptyList(), CheckOutcome.V2, null, null)
        val sheet = LayerListFragment()
        sheet.show(activity.supportFragmentManager, "LayersBottomSheetDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    private fun row(sheet: LayerListFragment, name: String): CheckBox {
        val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.layers_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 480, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filterIsInstance<CheckBox>().first { it.text.toString() == name }
    }

    @Test
    fun unCheckingALayerRowHidesTheLayer() {
        val walls = layer("w1", "Walls")
        val (activity, sheet) = openSheet(walls, layer("r1", "IPS_Recordings"))
        val wallsRow = row(sheet, "Walls")
        assertTrue(wallsRow.isChecked)

        wallsRow.performClick()

        assertFalse(walls.isVisible)
        val repository = ViewModelProvider(activity)[LayerVisibilityViewModel::class.java].mapRepository
        assertTrue(repository.hasUserChangedLayerVisibility)
        assertTrue(repository.sharedPreferences.prefs.getBoolean("has_user_changed_layer_visibility", false))
    }

    /** The recordings and debug layers are not listed; without a beacon layer the toggle still works. */
    @Test
    fun theSheetListsOnlyTheUsersLayersTopFirst() {
        val (_, sheet) = openSheet(layer("a", "Doors"), layer("r", "IPS_Recordings"), layer("d", "PATHWAYS_DEBUG"), layer("b", "Rooms"))
        assertEquals(listOf("Rooms", "Doors"), sheet.adapter.items.map { it.name })
        assertEquals(null, sheet.adapter.beaconLayerId)
    }

    /** Hiding the beacon layer switches the beacons off; hiding UNITS while they show posts the message. */
    @Test
    fun hidingTheBeaconOrUnitsLayerUpdatesTheBeacons() {
        val (activity, sheet) = openSheet(layer("u", "UNITS"), layer("b", "BEACONS"))
        val viewModel = ViewModelProvider(activity)[LayerVisibilityViewModel::class.java]
        viewModel.visibilityToggle.setBeaconsVisible(true)

        row(sheet, "UNITS").performClick()
        assertEquals(R.string.beacons_units_layer_message, viewModel.layerMessage.value)

        row(sheet, "BEACONS").performClick()
        assertFalse(viewModel.labelState.isBeaconsVisible())
    }
}
