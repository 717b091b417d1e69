/*
 * Shows one header row per status group, each holding a nested list driven by its own
 * SurveyDateAdapter. Binding builds that adapter, passes on the two lateinit listeners, which must
 * be set before a group with surveys binds, and records the nested view in recyclerViews.
 * setExpanded, clearOtherSelections and scrollToSurvey act only through that map.
 */
package app.survey2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R
import app.ui3.RecyclerAdapter
import app.ui3.RecyclerHolder
import androidx.recyclerview.widget.DividerItemDecoration
import ips.model.SurveyPath

class SurveyGroupAdapter(
    val groups: MutableMap<SurveyStatus, List<SurveyPath>>,
) : RecyclerAdapter() {

    override fun getItemCount(): Int {
        return groups.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.config_survey_date_list, parent, false)
        return HeaderViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder as HeaderViewHolder
        // Position 1 is SURVEYED and every other position, 0 included, is PLANNED. A status
        // missing from the map leaves its list without a new adapter.
        val status = if (position == 1) SurveyStatus.SURVEYED else SurveyStatus.PLANNED
        val surveys = groups.get(status)

        // set title
        val title = if (position == 1)
            holder.titleView.resources.getString(R.string.surveyed)
        else holder.titleView.resources.getString(R.string.planned)
        holder.titleView.text =title

        val recyclerView: RecyclerView = holder.recyclerView
        if (surveys != null) {
            // Each bind creates a new adapter over a copy of the group's list, so selection and
            // itemHeight start again at -1.
            val adapter = SurveyDateAdapter(status, surveys.toMutableList())
            adapter.itemClickListener = mOnItemClickListener
            adapter.moreClickListener = mOnMoreImageViewListener
            // Only the first view registered for a status is kept, even if a later bind uses a
            // different view.
            if (recyclerViews[status] == null) {
                recyclerViews[status] = recyclerView
            }
            // Stable IDs may only be switched on while no observers are registered
            if (adapter.hasObservers()) {
                throw IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.")
            }
            adapter.setHasStableIds(true)
            recyclerView.adapter = adapter
        }

        // The count check stops a re-bound nested list from getting a second divider.
        if (recyclerView.itemDecorationCount == 0) {
            val decoration = DividerItemDecoration(holder.itemView.context, 1)
            recyclerView.addItemDecoration(decoration)
        }
    }

    lateinit var mOnItemClickListener: View.OnClickListener
    lateinit var mOnMoreImageViewListener: View.OnClickListener

    val recyclerViews: LinkedHashMap<SurveyStatus, RecyclerView?> = LinkedHashMap()

    /** Shows the groups' lists when expanded, else only their headers. */
    fun setExpanded(expanded: Boolean, owner: LifecycleOwner) {
        recyclerViews.values.forEach { it?.visibility = if (expanded) View.VISIBLE else View.GONE }
    }

    /**
     * Resets the selection in every registered group except status and notifies the old row so it
     * redraws. Passing null clears every group.
     */
    fun clearOtherSelections(status: SurveyStatus?) {
        for (s in SurveyStatus.entries) {
            if (s != status) {
                val view = recyclerViews[s]
                if (view == null) {
                    continue
                }
                val adapter = view.adapter as? SurveyDateAdapter
                val oldSelectedIndex = adapter?.selectedIndex
                adapter?.selectedIndex = -1
                oldSelectedIndex?.let { adapter?.notifyItemChanged(oldSelectedIndex) }
            }
        }
    }

    /**
     * Clears all selections and jumps the outer list to the top. It then walks the groups in enum
     * order, accumulating a y offset until it reaches the group holding the survey.
     */
    fun scrollToSurvey(recyclerView: RecyclerView, surveyPath: SurveyPath) {
        clearOtherSelections(null)
        recyclerView.scrollToPosition(0)
        var y = 0F
        for (status in SurveyStatus.entries) {
            val view = recyclerViews[status]
            if (view == null) {
                continue
            }
            val adapter: SurveyDateAdapter = view.adapter as? SurveyDateAdapter ?: continue
            val index = adapter.surveys.indexOfFirst {
                it.id == surveyPath.id
            }
            if (index >= 0) {
                adapter.selectedIndex = index
                adapter.notifyItemChanged(index);
                y += view.y
                // y gains each non-matching group's top plus height, then the matching group's
                // top. For example, index 3, itemHeight 50 and a first group at top 40 give itemY
                // 190. That scrolls only if the outer list is under 200 pixels tall.
                val itemY = adapter.itemHeight * index + y
                if (itemY - recyclerView.height + 10 > 0) {
                    // The scroll is posted 200 ms later so it follows the jump to position 0 made
                    // above.
                    recyclerView.postDelayed(ScrollRunnable(recyclerView, itemY), 200)
                }
            } else {
                y += view.y + view.height
            }
        }

    }
}
