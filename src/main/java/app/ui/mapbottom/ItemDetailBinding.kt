/*
 * Keeps direct references to the views of the item_detail layout, so the fragment reads them
 * without lookups. inflate builds the layout and looks each view up once by id. Every lookup is
 * asserted non-null, so a layout that lacks one of these ids fails at inflation with a
 * NullPointerException rather than later.
 */
package app.ui.mapbottom

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.esri.bralerio.R

/**
 * ItemDetailFragment's views (layout item_detail).
 */
class ItemDetailBinding(
    private val rootView: View,
    val portalItemImage: ImageView,
    val title: TextView,
    val snippet: TextView,
    val loader: ProgressBar,
    val portalItemCapabilities: TextView,
    val ownerLabel: TextView,
    val owner: TextView,
    val modifiedLabel: TextView,
    val modified: TextView,
    val url: TextView,
    val tags: TextView,
    val shareButton: Button,
    val copyButton: Button
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ItemDetailBinding {
            // With a null parent and attachToRoot false, the root is not attached anywhere. The
            // caller adds it to its container.
            val root = inflater.inflate(R.layout.item_detail, null, false)
            return ItemDetailBinding(root, root.findViewById(R.id.portalItemImage)!!, root.findViewById(R.id.title)!!,
                root.findViewById(R.id.snippet)!!, root.findViewById(R.id.loader)!!, root.findViewById(R.id.portalItemCapabilities)!!,
                root.findViewById(R.id.ownerLabel)!!, root.findViewById(R.id.owner)!!, root.findViewById(R.id.modifiedLabel)!!,
                root.findViewById(R.id.modified)!!, root.findViewById(R.id.url)!!, root.findViewById(R.id.tags)!!,
                root.findViewById(R.id.shareButton)!!, root.findViewById(R.id.copyButton)!!)
        }
    }
}
