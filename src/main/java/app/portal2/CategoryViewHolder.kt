/*
 * Holds one category row's title and nested list, stores itself in the root view's tag, and
 * attaches the adapter's header listener once, at creation.
 */
package app.portal2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R

class CategoryViewHolder(
    adapter: CategoryAdapter,
    view: View,
) : RecyclerView.ViewHolder(view) {

    val title: TextView
    val recyclerView: RecyclerView

    init {
        view.tag = this
        // The listener is read only here, so later changes to headerClickListener do not reach
        // rows already created.
        view.setOnClickListener(adapter.headerClickListener)

        title = view.findViewById(R.id.categoryTitle)!!
        recyclerView = view.findViewById(R.id.recyclerView)!!
    }
}
