package app.survey

import android.view.View
import com.esri.ipssetup.map.views.MapBottomView

/** The bottom view's action button: runs the mode's action while the button may start it, or once the recording is finished. */
class ActionButtonClickListener(
    val startEnabled: Boolean,
    val bottomView: MapBottomView,
    val action: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A finished recording's tap also runs: it goes on to the upload.
        if (startEnabled || (action as? ActionButtonAction)?.state?.recorderState == RecorderState.FINISHED) action()
    }
}
