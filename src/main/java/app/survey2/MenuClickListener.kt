package app.survey2

import android.content.Context
import android.view.View
import app.image.AnchoredPopup
import app.popup.PopupMenuHelper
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
            AnchoredPopup(context, holder.icon)
        showPopupMenu(
            popup,
            context,
            app.res.R.menu.menu_config_survey,
            map
        )
        // Show the popup unless it is already showing; it needs an anchor view
        val helper = popup.menuHelper as PopupMenuHelper
        if (!helper.isShowing()) {
            // Checked before showPopup so a missing anchor fails with a clear message.
            if (helper.anchorView == null) {
                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
            }
            helper.showPopup(0, 0, false, false)
        }
    }
}
