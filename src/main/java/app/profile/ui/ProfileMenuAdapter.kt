/*
 * Fills one section's nested list, where type decides how data is cast and how many rows it has:
 * one user row, two general options, one configuration row, or one per sensor pair. Each bind
 * first resets the detail, switch, avatar and subtitle visibility, because holders are reused
 * across positions. Clickable views get the shared listener and the holder as their tag, so a
 * handler can tell which row was hit. Two companion helpers wrap text in whole-length size and
 * color spans.
 */
package app.profile.ui

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.BitmapSizeCache
import app.sensor.SensorStatus
import app.sensor.SensorType
import app.sensor.SensorUiHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.esri.bralerio.R
import app.user.UserInfo
import app.util3.setScaledBitmap

/**
 * Adapter for the profile menu items.
 */
class ProfileMenuAdapter(
    val type: ProfileGroup,
    val data: Any?,
    private val bitmapCache: BitmapSizeCache<String>
) : RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: View.OnClickListener? = null

    companion object {
        /**
         * Sizes the whole text with text_l and adds the highlight color only when highlight is
         * true; used for the subtitle lines of user and sensor rows.
         */
        fun buildTitle(context: Context, text: SpannableString, highlight: Boolean): SpannableStringBuilder {
            val spannable = SpannableStringBuilder(text)
            if (highlight) {
                spannable.setSpan(ForegroundColorSpan(context.getColor(R.color.profileSubtitleHighlight)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            spannable.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text_l)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return spannable
        }

        /**
         * Colors the whole text with profileTitle and sizes it with the given dimension; every row
         * title is built this way.
         */
        fun buildSubtitle(resId: Int, context: Context, text: CharSequence?): SpannableStringBuilder {
            val spannable = SpannableStringBuilder(text).apply {
                setSpan(ForegroundColorSpan(context.getColor(R.color.profileTitle)), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(resId)), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            return spannable
        }
    }

    /**
     * Sets the click listener for the adapter items.
     */
    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    /**
     * Returns the number of items based on the log tag.
     */
    override fun getItemCount(): Int {
        // SENSORS needs data to be a List, or the cast throws. GENERAL always reports two rows, so
        // its list must hold at least two options.
        return when (type) {
            ProfileGroup.USER -> 1
            ProfileGroup.GENERAL -> 2
            ProfileGroup.SENSORS -> (data as List<*>).size
            ProfileGroup.CONFIGURATION -> 1
        }
    }

    /**
     * Binds the view holder with data and configures the UI.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder as ProfileItemViewHolder
        val context = holder.titleView.context
        val debugInfoOption = ProfileConfig.DEBUG_INFO
        // Stays false when the configuration map has no DEBUG_INFO entry, leaving the switch
        // unchecked.
        var isDebugEnabled = false
        val showSwitch = type === ProfileGroup.CONFIGURATION
        holder.detailView.visibility = View.GONE
        // The switch is visible only for configuration rows; INVISIBLE rather than GONE keeps its
        // space in the layout of the other rows.
        val switchVisibility = if (showSwitch xor true) View.INVISIBLE else View.VISIBLE
        holder.switchView.visibility = switchVisibility
        val avatarVisibility = if (type === ProfileGroup.USER) View.VISIBLE else View.GONE
        holder.avatarView.visibility = avatarVisibility
        holder.subtitleView.visibility = View.GONE
        when (type) {
            ProfileGroup.USER -> {
                val userInfo = data as UserInfo
                holder.titleView.text = buildSubtitle(R.dimen.text_l, context, userInfo.fullName)
                val subtitle = buildTitle(context, SpannableString(userInfo.userName), true)
                holder.subtitleView.text = subtitle
                holder.subtitleView.visibility = View.VISIBLE
                // The avatar is keyed by userName, not by full name.
                val avatarBitmap = bitmapCache.get(userInfo.userName)
                if (avatarBitmap != null) {
                    // The same dimension is used for width and height, so the avatar is drawn
                    // square.
                    val avatarSize = holder.avatarView.resources.getDimension(R.dimen.avatarSize)
                    holder.avatarView.setScaledBitmap(avatarBitmap, avatarSize, avatarSize)
                } else {
                    // Without an avatar, show the initials of the user's full name
                    val initials = userInfo.fullName.split(" ")
                        .mapNotNull { it.firstOrNull() }
                        .joinToString("")
                    // For "Ann Lee" this gives "AL"; empty parts from repeated spaces have no
                    // first char and are skipped.
                    holder.detailView.text = initials
                    holder.detailView.visibility = View.VISIBLE
                }
            }

            ProfileGroup.CONFIGURATION -> {
                @Suppress("UNCHECKED_CAST")
                val configItem = data as Map<ProfileConfig, Boolean>
                val debugEnabled = configItem[debugInfoOption]
                if (debugEnabled != null) {
                    isDebugEnabled = debugEnabled
                }
                val configSubtitle = context.resources.getString(R.string.dataSendLabel)
                holder.titleView.text = buildSubtitle(R.dimen.text_l, context, configSubtitle)
                if (showSwitch) {
                    holder.switchView.isChecked = isDebugEnabled
                    // The switch carries the holder as its tag, so the listener can find the row
                    // from the clicked switch.
                    holder.switchView.setOnClickListener(clickListener)
                    holder.switchView.tag = holder
                } else {
                    holder.actionView.setOnClickListener(clickListener)
                    holder.actionView.tag = holder
                }
            }

            ProfileGroup.SENSORS -> {
                // Each sensor item must be a Pair of SensorType and SensorStatus; any other shape
                // throws on the casts.
                val sensorEntry = (data as List<*>)[position] as Pair<*, *>
                holder.titleView.text = buildSubtitle(
                    R.dimen.text_l, context,
                    SensorUiHelper.sensorName(context, sensorEntry.first as SensorType)
                )
                // The status line passes highlight as false, so it only gets the size span.
                val statusSubtitle = buildTitle(
                    context,
                    SensorUiHelper.sensorStatusText(
                        context,
                        sensorEntry.first as SensorType,
                        sensorEntry.second as SensorStatus
                    ), false
                )
                holder.subtitleView.text = statusSubtitle
                holder.subtitleView.visibility = View.VISIBLE
                holder.actionView.setOnClickListener(clickListener)
                holder.actionView.tag = holder
            }

            ProfileGroup.GENERAL -> {
                // Position indexes the option list directly.
                val generalOption = (data as List<*>)[position] as ProfileMenuGeneralOption
                val resources = context.resources
                // A titleType of 0 picks the default string, and any other value picks the
                // alternate.
                val generalSubtitle = if (generalOption.titleType == 0) {
                    resources.getString(R.string.profile_general_default)
                } else {
                    resources.getString(R.string.profile_general_alternate)
                }
                // Only the SIGN_OUT option uses its own text size; every other row uses text_l.
                val textSize =
                    if (generalOption == ProfileMenuGeneralOption.SIGN_OUT) R.dimen.text_sign_out else R.dimen.text_l
                holder.titleView.text = buildSubtitle(textSize, context, generalSubtitle)
                holder.actionView.setOnClickListener(clickListener)
                holder.actionView.tag = holder
            }
        }
    }

    /**
     * Creates a new view holder for the item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every section inflates this same item layout; the bind step hides the views a section
        // does not use.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.ui_list_item_2, parent, false)
        return ProfileItemViewHolder(layout)
    }
}
