/*
 * Caches the title, thumbnail and menu button views of one portal item row. The adapter's item
 * click listener is read once here, when the holder is created.
 */
package app.portal2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R

class PortalItemViewHolder(
    adapter: PortalItemAdapter,
    view: View,
) : RecyclerView.ViewHolder(view) {

    val title: TextView
    val thumbnail: ImageView
    val menuButton: ImageView

    init {
        // onBindViewHolder later replaces this tag with the item id.
        view.tag = this
        view.setOnClickListener(adapter.itemClickListener)

        title = view.findViewById(R.id.title)!!
        thumbnail = view.findViewById(R.id.thumbnail)!!
        menuButton = view.findViewById(R.id.menuButton)!!
    }
}
