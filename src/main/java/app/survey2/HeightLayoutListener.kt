/*
 * Copies the bound row's current height into the adapter's itemHeight whenever it is called after
 * layout.
 */
package app.survey2

import android.view.ViewTreeObserver

class HeightLayoutListener(
    val owner: SurveyDateAdapter,
    val holder: ItemViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        owner.itemHeight = holder.itemView.height
    }
}
