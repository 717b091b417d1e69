/*
 * Narrows each category's items to those whose title starts with the constraint, ignoring case,
 * and hands the result to the adapter. Categories with no matches stay in the map with an empty
 * list, and the adapter then hides them. For example, "ha" keeps "Harbor" and drops "Map of Ha".
 */
package app.portal2

import android.util.Log
import android.widget.Filter
import com.sytenix.mapping.PortalItem

class PortalItemFilter(private val adapter: CategoryAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence): FilterResults {
        val results = FilterResults()
        val filterPattern = constraint.toString().lowercase()

        val filteredCategories =
            adapter.categories.map { (category, items) ->
                val filteredItems =
                    items
                        .filter {
                            it.title.startsWith(filterPattern, true)
                        }
                category to filteredItems
            }
            .toMap(LinkedHashMap<String, List<PortalItem>>())

        results.values = filteredCategories
        // The count is the number of categories, not the number of matching items.
        results.count = filteredCategories.size
        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults?) {
        if (results == null) {
            return
        }

        // If the cast fails, the error is logged and the adapter keeps its previous visible
        // categories.
        try {
            @Suppress("UNCHECKED_CAST")
            adapter.visibleCategories = results.values as MutableMap<String, List<PortalItem>>
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.e("ContentValues", "Error publishResults: ${e.message}")
        }
    }
}
