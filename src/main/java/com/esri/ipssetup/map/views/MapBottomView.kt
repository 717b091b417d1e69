package com.esri.ipssetup.map.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import com.esri.bralerio.R

/**
 * The map screen's bottom panel: status line, recording data type and the path action menu.
 */
class MapBottomView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val statusTextView = TextView(context)
    val dataTypeLabelView = TextView(context)
    val dataTypeTextView = TextView(context)
    val menuHolder: ActionMenuView? = ActionMenuView(context)
    var statusText: String? = null
    var isStatusTextOverridden = false
    var qualityRecordingActivated = false

    init {
        orientation = VERTICAL
        addView(statusTextView)
        addView(dataTypeLabelView)
        addView(dataTypeTextView)
        addView(menuHolder)
        menuHolder?.let { android.view.MenuInflater(context).inflate(R.menu.map_bottom_menu, it.menu) }
    }

    /** A tapped menu item runs the action registered under its id. */
    fun setMenuActions(actions: Map<Int, () -> Unit>) {
        menuHolder?.setOnMenuItemClickListener { item ->
            actions[item.itemId]?.invoke()
            actions.containsKey(item.itemId)
        }
    }
}
