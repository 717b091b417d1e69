package app.survey

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.features.FeatureSelectionViewModel
import com.esri.bralerio.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet of a beacon tapped on the map (MainScreenAction kind 18): the summary that the feature
 * selection holds, an edit button that runs [onHide] (the beacon deployment on this beacon) and a
 * delete button that runs [onShow] (asks, then deletes it), enabled as the selection says. Closed
 * without either, it runs [onLayerChanged].
 */
class BeaconBottomSheetDialogFragment : BottomSheetDialogFragment() {
    var onHide: (() -> Unit)? = null
    var onShow: (() -> Unit)? = null
    var onLayerChanged: (() -> Unit)? = null

    private val viewModel by activityViewModels<FeatureSelectionViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.beacon_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val edit = view.requireViewById<Button>(R.id.beacon_sheet_edit)
        val delete = view.requireViewById<Button>(R.id.beacon_sheet_delete)
        viewModel.summaryLive.observe(viewLifecycleOwner) { summary ->
            view.requireViewById<TextView>(R.id.beacon_sheet_id).text = getString(R.string.beacon_sheet_id, summary.beaconId)
            view.requireViewById<TextView>(R.id.beacon_sheet_battery).text = getString(R.string.beacon_sheet_battery, summary.battery)
            view.requireViewById<TextView>(R.id.beacon_sheet_last_seen).text = getString(R.string.beacon_sheet_last_seen, summary.lastSeen)
            view.requireViewById<TextView>(R.id.beacon_sheet_interval).text = getString(R.string.beacon_sheet_interval, summary.interval)
            view.requireViewById<TextView>(R.id.beacon_sheet_power).text = getString(R.string.beacon_sheet_power, summary.powerBucket)
        }
        viewModel.enabledLive.observe(viewLifecycleOwner) { enabled ->
            edit.isEnabled = enabled
            delete.isEnabled = enabled
        }
        edit.setOnClickListener {
            dismiss()
            onHide?.invoke()
        }
        delete.setOnClickListener {
            dismiss()
            onShow?.invoke()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onLayerChanged?.invoke()
    }
}
