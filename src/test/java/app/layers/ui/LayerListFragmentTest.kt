package app.layers.ui

import app.survey.PortalMapTest
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The layers sheet over the map shown in MainActivity (the portal's map item). */
@RunWith(RobolectricTestRunner::class)
class LayerListFragmentTest : PortalMapTest() {

    /** Opens the sheet with MainActivity's layers menu item over the map of the portal's map item. */
    private fun openSheet(): Pair<MainActivity, LayerListFragment> {
        val fragment = mapScreen()
        val activity = controller.get()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_layers))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment.layersBottomSheet
    }

    private fun row(sheet: LayerListFragment, name: String): CheckBox {
        val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.layers_list)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filterIsInstance<CheckBox>().first { it.text.toString() == name }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun unCheckingALayerRowHidesTheLayer() {
        val (activity, sheet) = openSheet()
        val unitsRow = row(sheet, "UNITS")
        assertTrue(unitsRow.isChecked)

        tap(unitsRow)

        val repository = ViewModelProvider(activity)[LayerVisibilityViewModel::class.java].mapRepository
        assertFalse(repository.positionProvider!!.agsMap.operationalLayers.first { it.name == "UNITS" }.isVisible)
        assertTrue(repository.hasUserChangedLayerVisibility)
        assertTrue(repository.sharedPreferences.prefs.getBoolean("has_user_changed_layer_visibility", false))
    }

    /** The map's layers top first, without the recordings layer; the beacon layer is IPS_Beacons. */
    @Test
    fun theSheetListsOnlyTheUsersLayersTopFirst() {
        val (_, sheet) = openSheet()
        assertEquals(listOf("IPS_Beacons", "PATHWAYS", "UNITS", "LEVELS", "FACILITIES", "SITES"), sheet.adapter.items.map { it.name })
        assertEquals("ips_beacons", sheet.adapter.beaconLayerId)
        // The close icon, above the list, closes the sheet.
        tap(sheet.dialog!!.findViewById<View>(R.id.layers_close)!!)
        assertFalse(sheet.isAdded)
    }

    /** Hiding the beacon layer switches the beacons off; hiding UNITS while they show posts the message. */
    @Test
    fun hidingTheBeaconOrUnitsLayerUpdatesTheBeacons() {
        val (activity, sheet) = openSheet()
        val viewModel = ViewModelProvider(activity)[LayerVisibilityViewModel::class.java]
        viewModel.visibilityToggle.setBeaconsVisible(true)

        tap(row(sheet, "UNITS"))
        assertEquals(R.string.beacons_units_layer_message, viewModel.layerMessage.value)

        tap(row(sheet, "IPS_Beacons"))
        assertFalse(viewModel.labelState.isBeaconsVisible())
    }
}
