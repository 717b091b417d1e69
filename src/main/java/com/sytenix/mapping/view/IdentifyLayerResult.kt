package com.sytenix.mapping.view

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreIdentifyLayerResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.layers.LayerContent
import com.sytenix.mapping.popup.Popup

/**
 * The result of a layer identify operation.
 */
public class IdentifyLayerResult
internal constructor(internal val coreIdentifyLayerResult: CoreIdentifyLayerResult) {

    public object Factory : WrappingFactory<CoreIdentifyLayerResult, IdentifyLayerResult>(::IdentifyLayerResult)

    // This cache holds a converted error. A null error is not cached, so core is queried again on
    // every read until one appears.
    private var _error: Throwable? = null

    /**
     * The error that will be used if the identify failed.
     */
    public val error: Throwable?
        get() {
            if (_error == null) {
                _error = coreIdentifyLayerResult.error?.convertToPublic()
            }
            return _error
        }

    /**
     * Gets the total list of GeoElements identified within the given geoview.
     */
    public val geoElements: List<GeoElement>
        get() {
            // Each access converts the core list afresh, so two reads give equal contents but
            // separate list instances.
            return coreIdentifyLayerResult.geoElements.convertToPublic()
        }

    private lateinit var _layerContent: LayerContent

    /**
     * The LayerContent that was identified.
     */
    public val layerContent: LayerContent
        get() {
            if (!::_layerContent.isInitialized) {
                // The !! throws NullPointerException if core has no layer content. The cast throws
                // ClassCastException if the conversion yields a type that is not LayerContent. A
                // failed read leaves the field uninitialized, so the next read retries.
                _layerContent = coreIdentifyLayerResult.layerContent.convertToPublic<LayerContent>()!!
            }
            return _layerContent
        }

    /**
     * Gets the total list of popups identified within the given geoview.
     */
    public val popups: List<Popup>
        get() {
            return coreIdentifyLayerResult.popups.convertToPublic()
        }

    /**
     * A list of IdentifyLayerResult objects for subLayer contents.
     */
    public val sublayerResults: List<IdentifyLayerResult>
        get() {
            // Each nested result is wrapped the same way, so sublayers can carry their own
            // sublayerResults in turn.
            return coreIdentifyLayerResult.sublayerResults.convertToPublic()
        }

    /**
     * True if the number of features in the result reached the maximum.
     *
     * E.g. more features might exist in the layer which were not returned.
     */
    public val isTransferLimitExceeded: Boolean
        get() {
            return coreIdentifyLayerResult.isTransferLimitExceeded
        }
}

/**
 * This wraps the core result as a generic CoreElement for APIs that take elements.
 */
internal val IdentifyLayerResult.coreElementForIdentifyLayerResult: CoreElement
    get() = CoreElement.fromIdentifyLayerResult(coreIdentifyLayerResult)
