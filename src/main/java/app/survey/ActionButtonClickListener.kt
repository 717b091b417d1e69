package app.survey

import android.view.View
import com.esri.ipssetup.map.views.MapBottomView

/** The bottom view's action button: runs the mode's action while the button may start it. */
class ActionButtonClickListener(
    val startEnabled: Boolean,
    val bottomView: MapBottomView,
    val action: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (startEnabled) action()
    }
}
