package app.survey

import android.view.View
import com.esri.ipssetup.map.views.MapBottomView

/**
 * The bottom view's action button: a tap runs the mode's action (ActionButtonAction picks the step; startEnabled
 * is true for the repeated steps, PLAN's point and the running recording's ground truth).
 */
class ActionButtonClickListener(
    val startEnabled: Boolean,
    val bottomView: MapBottomView,
    val action: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
