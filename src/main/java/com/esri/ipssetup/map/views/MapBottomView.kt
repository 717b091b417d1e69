package com.esri.ipssetup.map.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SwitchCompat
import app.survey.MapViewMode
import app.survey.RecorderState
import com.esri.bralerio.R

/**
 * The map screen's bottom panel: status line, plan hint, recording data type, the IPS switch, the
 * action button and the path action menu (MainScreenAction kind 0 sets them per mode).
 */
class MapBottomView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val statusText = TextView(context)
    val planHint = TextView(context).apply { setText(R.string.plan_hint) }
    val dataTypeIcon = ImageView(context)
    val dataTypeText = TextView(context)
    val ipsSwitchLabel = TextView(context)
    val ipsSwitch = SwitchCompat(context)
    val actionButton = Button(context).apply { id = R.id.action_button }
    val menuHolder: ActionMenuView? = ActionMenuView(context)
    var actionButtonTitle: String? = null
    var isActionButtonTitleFixed = false
    // Quality recording is on while the IPS switch is (LocationToggleListener lets it on only with indoor positioning started).
    val qualityRecordingActivated get() = ipsSwitch.isChecked

    init {
        orientation = VERTICAL
        addView(statusText)
        addView(planHint)
        addView(dataTypeIcon)
        addView(dataTypeText)
        addView(ipsSwitchLabel)
        addView(ipsSwitch)
        addView(actionButton)
        addView(menuHolder)
        menuHolder?.let { android.view.MenuInflater(context).inflate(R.menu.map_bottom_menu, it.menu) }
    }

    /** The action button's title: add a point while planning, start, stop or save while surveying. */
    fun titleForActionButton(mode: MapViewMode, recorderState: RecorderState): String = context.getString(
        when {
            mode == MapViewMode.PLAN -> R.string.action_add_point
            recorderState == RecorderState.RUNNING -> R.string.action_stop_recording
            recorderState == RecorderState.FINISHED -> R.string.action_save_recording
            else -> R.string.action_start_recording
        }
    )

    /** A tapped menu item runs the action registered under its id. */
    fun setMenuActions(actions: Map<Int, () -> Unit>) {
        menuHolder?.setOnMenuItemClickListener { item ->
            actions[item.itemId]?.invoke()
            actions.containsKey(item.itemId)
        }
    }
}
