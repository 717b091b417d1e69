/*
 * Shows sensor data through one adapter class in three modes fixed by the constructor's viewType.
 * Mode 0 shows a single header row whose nested list is a SensorStatusAdapter over all items. Mode
 * 1 shows one row per MapRecordingUploads, whose nested list is a mode-2 SensorGroupAdapter over
 * its uploads. Any other mode shows one row per upload. Creating and binding both branch on the
 * mode field, so the casts in bind match the holders that were created. clickListener is copied
 * into each nested adapter as it is built, so it must be set before rows are bound.
 */
package app.sensor.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R
import androidx.core.content.ContextCompat
import app.sensor.holder.SensorGroupViewHolder
import app.sensor.holder.SensorReadingViewHolder
import uploads.MapRecordingUploads
import uploads.RecordingUpload

class SensorGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: single header holding the sensor status list, 1: recording groups, otherwise: recording uploads
    private val viewType: Int
    /**
     * The mode-0 constructor copies its list, while the other keeps the caller's list, so the
     * caller's later changes show here.
     */
    val items: MutableList<Any>

    var clickListener: View.OnClickListener? = null

    constructor(sensorCheckerListData: List<Any>) : super() {
        this.viewType = 0
        this.items = ArrayList(sensorCheckerListData)
    }

    constructor(
        items: ArrayList<Any>,
        viewType: Int,
    ) : super() {
        this.viewType = viewType
        this.items = items
    }

    /**
     * Mode 0 always has one row, even for an empty list, which gives a header over an empty nested
     * list.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> 1
            1 -> this.items.size
            else -> this.items.size
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (viewType) {
            0 -> {
                holder as SensorHeaderViewHolder
                holder.titleView.text = holder.titleView.resources.getString(
                    R.string.sensor_header_message
                )
                // A new nested adapter replaces the old one on every bind and picks up the current
                // clickListener.
                val listAdapter = SensorStatusAdapter(this.items)
                clickListener?.let { listAdapter.clickListener = it }
                with(holder.recyclerView) {
                    adapter = listAdapter
                    // Recycled holders keep their decorations, so without this check each rebind
                    // would add another divider. Orientation 1 is DividerItemDecoration.VERTICAL.
                    if (itemDecorationCount == 0) {
                        val lineHeight = DividerItemDecoration(holder.itemView.context, 1)
                        addItemDecoration(lineHeight)
                    }
                }
            }

            1 -> {
                holder as SensorGroupViewHolder
                val sensorGroup = (this.items.get(position) as MapRecordingUploads)
                holder.titleView.text = sensorGroup.mapTitle
                // The uploads are copied into a new list and shown in mode 2, which uses the
                // upload row layout.
                val listAdapter = SensorGroupAdapter(
                    ArrayList<Any>(sensorGroup.recordingUploads),
                    2,
                )
                clickListener?.let { listAdapter.clickListener = it }
                with(holder.recyclerView) {
                    adapter = listAdapter
                    if (itemDecorationCount == 0) {
                        val lineHeight = DividerItemDecoration(holder.itemView.context, 1)
                        addItemDecoration(lineHeight)
                    }
                }
            }

            else -> {
                holder as SensorReadingViewHolder
                val upload = (this.items.get(position) as RecordingUpload)
                val context = holder.itemView.context
                // Both formats follow the device's locale and user settings. The title string
                // receives the date first and the time second.
                val dateFormat = DateFormat.getDateFormat(context)
                val timeFormat = DateFormat.getTimeFormat(context)
                val titleFormat = context.getString(R.string.sensor_upload_title_format)
                holder.titleView.text = titleFormat.format(
                    dateFormat.format(upload.dateCreated),
                    timeFormat.format(upload.dateCreated),
                )
                val status = upload.comment
                // The builder starts as the comment. For the comment "Saved" and the error message
                // "Timeout", it becomes "Saved", a newline, then "Timeout", and the red span
                // covers indexes 5 to 13.
                val builder = SpannableStringBuilder(status)
                if (null != upload.error) {
                    val error = upload.error
                    // With an empty comment no newline is added, so the span starts at 0 and
                    // colors the whole text.
                    if (status.isNotEmpty()) {
                        builder.append("\n")
                    }
                    val resId = error.errorStringResourceId
                    // A non-empty variable is formatted into the error string, while an empty one
                    // gives the plain string.
                    val message = if (null != error.variable) {
                        if (error.variable.isEmpty())
                            context.getString(resId)
                        else
                            context.getString(resId, error.variable)
                    } else {
                        context.getString(resId, error.variable)
                    }
                    builder.append(message)
                    // error text is shown in red after the comment
                    val color = ForegroundColorSpan(Color.RED)
                    builder.setSpan(
                        color,
                        status.length,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.valueView.text = builder
                // Overwrites any earlier tag on the row view with this upload's uuid.
                holder.itemView.setTag(upload.uuid)
                // Holders are recycled, so both views are reset before the state branch, or a row
                // once in state 2 would keep its detail view. INVISIBLE keeps the icon's space in
                // the layout.
                holder.detailView.visibility = View.GONE
                val iconView = holder.iconView
                iconView.visibility = View.INVISIBLE
                // the upload state picks the icon and its tint; state 2 shows the detail view instead
                when (upload.status.ordinal) {
                    // Ordinals 0 and 1 share the pending color and differ only in icon. An ordinal
                    // above 4 matches no branch and leaves neither the icon nor the detail view
                    // shown.
                    0 -> {
                        showStatusIcon(
                            holder.itemView.context,
                            iconView,
                            R.drawable.ic_clock,
                            R.color.status_pending,
                        )
                    }

                    1 -> {
                        showStatusIcon(
                            holder.itemView.context,
                            iconView,
                            R.drawable.ic_cloud_queue,
                            R.color.status_pending,
                        )
                    }

                    2 -> {
                        holder.detailView.visibility = View.VISIBLE
                    }

                    3 -> {
                        showStatusIcon(
                            holder.itemView.context,
                            iconView,
                            R.drawable.ic_cloud_off,
                            R.color.status_error,
                        )
                    }

                    4 -> {
                        showStatusIcon(
                            holder.itemView.context,
                            iconView,
                            R.drawable.ic_cloud_done,
                            R.color.status_ok,
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The mode field picks the layout. The viewType argument is ignored, since getItemViewType
        // is not overridden and always passes 0.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sensor_group, parent, false)
                // The header holder reads clickListener when it is created, so a listener set
                // later does not reach this row until a new holder is made.
                SensorHeaderViewHolder(this, view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sensor_readings_list_item, parent, false)
                SensorGroupViewHolder(this, view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sensor_upload_list_item, parent, false)
                SensorReadingViewHolder(this, view)
            }
        }
    }

    companion object {
        /**
         * Loads the icon and tints it from the color resource as a color state list. It then shows
         * the view again, since bind hid it first.
         */
        fun showStatusIcon(
            context: Context,
            imageView: ImageView,
            iconId: Int,
            colorId: Int
        ) {
            val drawable = ContextCompat.getDrawable(context, iconId)
            imageView.setImageDrawable(drawable)
            imageView.imageTintList = ContextCompat.getColorStateList(context, colorId)
            imageView.setVisibility(View.VISIBLE)
        }
    }
}
