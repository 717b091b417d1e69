package app.survey2

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.esri.bralerio.R
import app.util3.showPopupMenu

class MenuClickListener(
    val adapter: SurveyDateAdapter,
    val context: Context,
    val holder: ItemViewHolder
) : View.OnClickListener {
    /**
     * Maps the single item config_icon_popup to MoreClickAction for this row. The menu is
     * anchored at the row's icon.
     */
    override fun onClick(view: View) {
        val map = mapOf(
            Pair(
                R.id.config_icon_popup,
                MoreClickAction(
                    adapter,
                    holder
                )
            )
        )
        val popup =
            PopupMenu(context, holder.icon)
        popup.showPopupMenu(
            context,
            R.menu.menu_config_survey,
            map
        )
        // Shows the popup anchored at the icon unless it is already showing.
        popup.show()
    }
}
