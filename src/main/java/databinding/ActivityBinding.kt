package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * MainActivity's views (layout activity_main). [layoutVariant] is the number the activity passes
 * with them; nothing reads it.
 */
class ActivityBinding(
    private val rootView: ConstraintLayout,
    val fragmentMain: FrameLayout,
    val progressBar: ProgressBar,
    val progressBarHolder: FrameLayout,
    val progressText: TextView,
    val layoutVariant: Int
) : ViewBinding {

    override fun getRoot(): View = rootView
}
