/*
 * When run, scrolls the list down smoothly by offset, truncated toward zero to whole pixels (12.7
 * becomes 12).
 */
package app.survey2

import androidx.recyclerview.widget.RecyclerView

class ScrollRunnable(
    val recyclerView: RecyclerView,
    val offset: Float
) : Runnable {
    override fun run() {
        recyclerView.smoothScrollBy(
            0,
            offset.toInt()
        )
    }
}
