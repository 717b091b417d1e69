/*
 * Lists the surveys of one status group, one row per SurveyPath, each showing its start date and
 * time. Binding sets the row's selected state from selectedIndex and attaches the icon popup and
 * row click listeners. After the row's first layout pass, it records the row height in itemHeight,
 * which SurveyGroupAdapter uses to compute scroll offsets.
 */
package app.survey2

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.esri.bralerio.R
import app.ui3.RecyclerAdapter
import app.ui3.RecyclerHolder
import kotlin.NoWhenBranchMatchedException as IllegalEnumState
import ips.model.Planned
import ips.model.SurveyPath
import ips.model.TimeValue2

class SurveyDateAdapter(
    val status: SurveyStatus,
    val surveys: MutableList<SurveyPath>
) : RecyclerAdapter() {
    companion object {
        /**
         * Formats one millisecond timestamp twice, as a date and as a time in the device's
         * formats. The two results fill the first and second arguments of the survey_begin_time
         * string.
         */
        fun formatDateRange(context: Context, l: Long): String {
            val es: CharSequence = DateFormat.getDateFormat(context).format(l)
            val rs = DateFormat.getTimeFormat(context).format(l)
            return String.format(
                context.getString(R.string.survey_begin_time),
                es,
                rs
            )
        }
    }

    var itemClickListener: View.OnClickListener? = null
    var moreClickListener: View.OnClickListener? = null
    /**
     * Position of the highlighted row, or -1 for none. SurveyGroupAdapter sets and clears it, and
     * the next bind applies it.
     */
    var selectedIndex = -1
    /**
     * Stays -1 until a row has been laid out. After that it holds the height of the most recently
     * laid-out row.
     */
    var itemHeight = -1

    override fun getItemId(position: Int): Long {
        // The survey id serves as the stable id, so ids must be unique within the list.
        return surveys[position].id.toLong()
    }

    override fun getItemCount(): Int {
        return surveys.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.config_survey_date_list_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val holder = holder as ItemViewHolder
        val path = surveys[position]
        val itemView = holder.itemView
        val context = itemView.context
        // Both branches are needed because a recycled holder may still carry the previous row's
        // selected state.
        if (selectedIndex == position) {
            itemView.isSelected = true
        } else {
            itemView.isSelected = false
        }
        val state = path.state
        // Planned rows show their planning date and TimeValue2 rows their time. Any other state
        // throws NoWhenBranchMatchedException through the IllegalEnumState alias.
        val timeMs = when (state) {
            is Planned -> state.planningDate
            is TimeValue2 -> state.time
            else -> throw IllegalEnumState()
        }
        val text =
            SurveyDateAdapter.Companion.formatDateRange(
                context,
                timeMs
            )
        holder.label.text = text
        val clickListener = MenuClickListener(
            this, context, holder
        )
        holder.icon.setOnClickListener(clickListener)
        itemView.setOnClickListener(
            RowClickListener(this, holder)
        )
        val layoutListener = HeightLayoutListener(
            this,
            holder
        )
        // Height is not known at bind time, so it is read after layout. The listener removes
        // itself after the first layout pass.
        itemView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    layoutListener.onGlobalLayout()
                }
            }
        )
    }
}
