/*
 * Shows the details of one portal item, chosen by an ID passed in the fragment arguments. The item
 * is looked up among the repository's items and stored in the view model's item LiveData. An
 * observer on that LiveData fills in the text fields, the share and copy buttons and the
 * thumbnail. A coroutine then loads the item's map and posts the result to the state LiveData,
 * whose observer shows a capability message and hides the loader.
 */
package app.portal3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.main.MapLoadState
import app.ui.mapbottom.ItemDetailBinding
import app.util3.setScaledBitmap
import com.esri.bralerio.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeUnit

@AndroidEntryPoint(Fragment::class)
class ItemDetailFragment : Hilt_ItemDetailFragment() {

    private lateinit var binding: ItemDetailBinding
    private val viewModel: PortalItemViewModel by viewModels()
    private lateinit var itemId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty ID instead of null, so the lateinit field is always
        // set before the lookup in onViewCreated.
        this.itemId = arguments?.getString("portalItemID").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ItemDetailBinding.inflate(layoutInflater)
        this.binding = binding
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context: Context = requireContext()
        with(view.resources) {

            val dateFormat = DateFormat.getDateFormat(context)
            val timeFormat = DateFormat.getTimeFormat(context)
            viewModel.itemLiveData.observe(viewLifecycleOwner) { item ->
                if (item != null) {
                    // The modification date may be absent, and then the modified field shows "N/A"
                    // instead of a formatted date and time.
                    val millis = item.modificationDate?.toEpochMilli()

                    with (binding) {
                        title.text = item.title
                        snippet.text = item.snippet
                        ownerLabel.text = getString(R.string.item_owner_label)
                        owner.text = item.owner
                        modifiedLabel.text = getString(R.string.item_last_modified_label)
                        modified.text = if (millis != null) {
                            "${dateFormat.format(millis)} ${timeFormat.format(millis)}"
                        } else {
                            "N/A"
                        }
                        url.text = item.portal.url

                        tags.text = item.tags.joinToString()

                        // The same share link is built from the portal URL and the item ID, and
                        // both buttons use it.
                        val shareOrCopyUrl = "${item.portal.url}/home/item.html?id=${item.itemId}"
                        // In ShareOrCopyClickListener, action 0 opens a share chooser and any
                        // other value copies the link to the clipboard.
                        shareButton.setOnClickListener(
                            ShareOrCopyClickListener(
                                this@ItemDetailFragment,
                                shareOrCopyUrl,
                                0
                            )
                        )
                        copyButton.setOnClickListener(
                            ShareOrCopyClickListener(
                                this@ItemDetailFragment,
                                shareOrCopyUrl,
                                1
                            )
                        )

                        // Show the cached thumbnail if there is one, otherwise a placeholder
                        val bitmap: Bitmap? = viewModel.portalRepository.thumbnailCache.get(item.itemId)
                        // The dimensions come from the view's resources through the outer with
                        // block, as pixel floats used to scale the cached bitmap.
                        val width = getDimension(R.dimen.portal_item_image_width)
                        val height = getDimension(R.dimen.portal_item_image_height)
                        if (bitmap != null) {
                            portalItemImage.setScaledBitmap(bitmap, width, height)
                        } else {
                            portalItemImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    portalItemImage.context,
                                    R.drawable.ic_portal_item_placeholder
                                )
                            )
                        }
                    }

                }
            }
            // CAPABILITIES and SLIDES each map to a message, and every other state, including NA,
            // shows "N/A". The loader is hidden only once some state arrives.
            viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
                val text = when (state) {
                    MapLoadState.CAPABILITIES -> {
                        getString(R.string.item_map_functionality_available)
                    }
                    MapLoadState.SLIDES -> {
                        getString(R.string.item_map_functionality_not_available)
                    }
                    else -> "N/A"
                }
                binding.portalItemCapabilities.text = text
                with(binding) {
                    loader.visibility = View.GONE
                    portalItemCapabilities.visibility = View.VISIBLE
                }
            }
            // This is a linear search that keeps the first item with a matching ID, and it yields
            // null when none matches.
            val item =
                viewModel.portalRepository.allItems().firstOrNull { item -> item.itemId == itemId }
            viewModel.itemLiveData.value = item

            // The value is read back and held in a local so the coroutine works with a fixed
            // non-null item.
            val capturedPortalItem = viewModel.itemLiveData.value
            if (capturedPortalItem != null) {
                // The view model's scope ties the load to the ViewModel's lifetime rather than to
                // the fragment's view, and it runs on the main thread, so setting the LiveData
                // value directly is allowed.
                viewModel.viewModelScope.launch {
                    // The limit is 120 × 1000 = 120000 ms. If it expires, the block is cancelled
                    // and no state is posted.
                    withTimeout(TimeUnit.SECONDS.toMillis(120)) {
                        // If loadMap returns null, the state falls back to NA.
                        val loadState =
                            viewModel.portalMapSource.loadMap(capturedPortalItem)?.let { map ->
                                viewModel.mapLoader.load(
                                    map
                                )
                            } ?: MapLoadState.NA
                        viewModel.stateLiveData.value = loadState
                    }
                }
            }
        }
    }



}
