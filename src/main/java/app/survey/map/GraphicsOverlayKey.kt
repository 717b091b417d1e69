/*
 * Pairs a map graphics overlay with an integer id, and as a data class compares and hashes by
 * both.
 */
package app.survey.map

import com.sytenix.mapping.view.GraphicsOverlay

data class GraphicsOverlayKey(
    val overlay: GraphicsOverlay,
    val overlayId: Int
) {
    /**
     * The text uses the labels IPSGraphicsOverlay and overlayID rather than this class and
     * property name.
     */
    override fun toString(): String = "IPSGraphicsOverlay(overlay=$overlay, overlayID=$overlayId)"
}
