/*
 * Binds portal items to rows that show a title, a thumbnail and a menu button. Thumbnails come
 * from the shared bitmap cache, keyed by item id. On a miss, they are loaded in a coroutine on the
 * given scope. The item id goes into the row's tag, so a finished load can tell whether the row
 * was rebound to another item in the meantime.
 */
package app.portal2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.main.BitmapSizeCache
import app.util3.loadBitmapIntoCache
import app.util3.setScaledBitmap
import com.sytenix.mapping.PortalItem
import com.esri.bralerio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PortalItemAdapter(
    private val items: ArrayList<PortalItem>,
    private val bitmapCache: BitmapSizeCache<String>,
    private val scope: CoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: View.OnClickListener? = null
    var shareClickListener: View.OnClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PortalItemViewHolder

        val item = items[position]
        val title = item.title

        holder.title.text = title
        // This overwrites the holder reference that PortalItemViewHolder put in the tag. From here
        // on the tag holds the item id, which the load below checks.
        holder.itemView.tag = item.itemId

        val thumbnail = holder.thumbnail

        val resources = thumbnail.context.resources
        // The dimension values are in pixels, read as Float, and passed on to setScaledBitmap as
        // the target size.
        val width = resources.getDimension(R.dimen.mapThumbnailWidth)
        val height = resources.getDimension(R.dimen.mapThumbnailHeight)

        val thumbnailKey = item.itemId

        val bitmap = bitmapCache[thumbnailKey]

        if (bitmap != null) {
            thumbnail.setScaledBitmap(bitmap, width, height)
        } else {
            val thumbnailFetcher = item.thumbnail
            // Clearing the image stops a recycled row from showing the previous item's thumbnail
            // while the new one loads.
            thumbnail.setImageDrawable(null)

            // Items without a thumbnail fetcher are left without an image.
            if (thumbnailFetcher != null) {
                scope.launch {
                    val newBitmap =
                        bitmapCache.loadBitmapIntoCache(
                            thumbnailFetcher,
                            thumbnailKey,
                        )

                    // A row rebound to a different item during the load keeps its new content, and
                    // this result is not shown.
                    if (holder.itemView.tag != thumbnailKey) return@launch

                    if (newBitmap != null) {
                        thumbnail.setScaledBitmap(newBitmap, width, height)
                    } else {
                        // A load that yields no bitmap shows the classic_map placeholder.
                        thumbnail.setImageDrawable(AppCompatResources.getDrawable(thumbnail.context, R.drawable.classic_map))
                    }
                }
            }
        }

        val mapId = item.itemId

        holder.menuButton.tag = mapId
        // The share listener is read at each bind, unlike itemClickListener, which is captured
        // once when the holder is created.
        holder.menuButton.setOnClickListener(shareClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.portal_item_item, parent, false)
        return PortalItemViewHolder(adapter = this, view = view)
    }
}
