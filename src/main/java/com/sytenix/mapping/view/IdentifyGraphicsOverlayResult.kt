/*
 * Wraps a core identify result for one graphics overlay and exposes its error, identified
 * geo-elements, graphics, popups and overlay as public types. The error and overlay are converted
 * on first read and kept in private backing fields. The list properties convert again on every
 * read. The extension at the end goes the other way and turns the wrapper back into a core
 * element.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreIdentifyGraphicsOverlayResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.popup.Popup

/**
 * The result of a GraphicsOverlay identify operation.
 */
public class IdentifyGraphicsOverlayResult
internal constructor(internal val coreIdentifyGraphicsOverlayResult: CoreIdentifyGraphicsOverlayResult) {

    public object Factory : WrappingFactory<CoreIdentifyGraphicsOverlayResult, IdentifyGraphicsOverlayResult>(::IdentifyGraphicsOverlayResult)

    // Stays null until error is first read; a null core error leaves it null, so conversion is
    // tried again on each later read.
    private var _error: Throwable? = null

    /**
     * The error that will be used if the identify failed.
     */
    public val error: Throwable?
        get() {
            if (_error == null) {
                _error = coreIdentifyGraphicsOverlayResult.error?.convertToPublic()
            }
            return _error
        }

    /**
     * GeoElements identified within the given geoview.
     */
    public val geoElements: List<GeoElement>
        get() {
            // Each read builds a newly converted list; nothing is cached here.
            return coreIdentifyGraphicsOverlayResult.geoElements.convertToPublic()
        }

    /**
     * Graphics identified.
     */
    public val graphics: List<Graphic>
        get() {
            return coreIdentifyGraphicsOverlayResult.graphics.convertToPublic()
        }

    private lateinit var _graphicsOverlay: GraphicsOverlay

    /**
     * The GraphicsOverlay that was identified.
     */
    public val graphicsOverlay: GraphicsOverlay
        get() {
            if (!::_graphicsOverlay.isInitialized) {
                // The !! throws if conversion returns null; once set, the same overlay wrapper is
                // returned on later reads.
                _graphicsOverlay = GraphicsOverlay.Factory.convertToPublic(coreIdentifyGraphicsOverlayResult.graphicsOverlay)!!
            }
            return _graphicsOverlay
        }

    /**
     * The list of popups identified within the given geoview.
     */
    public val popups: List<Popup>
        get() {
            return coreIdentifyGraphicsOverlayResult.popups.convertToPublic()
        }
}

/**
 * Builds a generic core element from the wrapped core result.
 */
internal val IdentifyGraphicsOverlayResult.coreElementForIdentifyGraphicsOverlayResult: CoreElement
    get() = CoreElement.fromIdentifyGraphicsOverlayResult(coreIdentifyGraphicsOverlayResult)
