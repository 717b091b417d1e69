package com.sytenix.mapping.layers

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISMapServiceSublayerInfo
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISSublayer
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.symbology.Renderer

/**
 * Common base class for ArcGIS sublayers.
 *
 * @see [ArcGISSublayerType]
 */
public sealed class ArcGISSublayer(internal val coreArcGISSublayer: CoreArcGISSublayer) :
    LayerContent by LayerContentImpl(coreArcGISSublayer),
    Loadable by LoadableImplWithCore(coreArcGISSublayer),
    PopupSource by PopupSourceImpl(coreArcGISSublayer) {

    /**
     * The definition expression of this sublayer. Features not satisfying the definition expression are
     * excluded from the visible set of features drawn for the layer.
     **/
    public open val definitionExpression: String
        get() = coreArcGISSublayer.definitionExpression

    /**
     * The identifier of the layer that is unique within its parent layer.
     */
    public val id: Long
        get() = coreArcGISSublayer.id

    /**
     * Whether or not the labels belonging to the sublayer are drawn or not.
     **/
    public open val labelsEnabled: Boolean
        get() = coreArcGISSublayer.labelsEnabled

    /**
     * Set on the first read that yields info, so later reads return the same wrapper. A null
     * result is not stored and is converted again on each read.
     */
    private var _mapServiceSublayerInfo: ArcGISMapServiceSublayerInfo? = null

    /**
     * The specific map service sublayer information associated with this ArcGISSublayer.
     */
    public val mapServiceSublayerInfo: ArcGISMapServiceSublayerInfo?
        get() = _mapServiceSublayerInfo ?: ArcGISMapServiceSublayerInfo.Factory.convertToPublic(coreArcGISSublayer.mapServiceSublayerInfo).also { _mapServiceSublayerInfo = it }

    /**
     * The maximum scale at which the sublayer will be visible, or null if it is not positive.
     */
    public open val maxScale: Double?
        get() = if (coreArcGISSublayer.maxScale.lte(0.0) || coreArcGISSublayer.maxScale.isNaN()) null else coreArcGISSublayer.maxScale


    /**
     * The minimum scale at which the sublayer will be visible, or null if it is not positive.
     */
    public open val minScale: Double?
        get() = if (coreArcGISSublayer.minScale.lte(0.0) || coreArcGISSublayer.minScale.isNaN()) null else coreArcGISSublayer.minScale


    /**
     * Indicates the object type of the [ArcGISSublayer].
     *
     */
    internal val objectType: ArcGISSublayerType
        get() = ArcGISSublayerType.Factory.convertToPublic(coreArcGISSublayer.objectType)

    /**
     * The opacity of the sublayer.
     */
    public open val opacity: Float
        get() = coreArcGISSublayer.opacity

    /**
     * Holds the renderer wrapper, so repeated reads return one instance. A null core renderer is
     * not stored, so each read checks the core again.
     */
    private var _renderer: Renderer? = null

    /**
     * The renderer for this sublayer. The renderer controls how the sublayer is drawn in the view.
     */
    public open val renderer: Renderer?
        get() = _renderer ?: Renderer.Factory.convertToPublic(coreArcGISSublayer.renderer)
            .also { _renderer = it }

    /**
     * Whether the symbols maintain the same size at different scales.
     */
    public open val scaleSymbols: Boolean
        get() = coreArcGISSublayer.scaleSymbols

    /**
     * The converted list is built once and then reused, so every read returns the same list
     * instance. Callers get it as a read-only List, although the stored value is a
     * MutableListImpl.
     */
    private var _sublayers: MutableListImpl<ArcGISSublayer>? = null

    /**
     * The list of sublayers of this sublayer.
     */
    public val sublayers: List<ArcGISSublayer>
        get() = _sublayers ?: convertToPublic<ArcGISSublayer>(coreArcGISSublayer.sublayers) .also { _sublayers = it }

    /**
     * Creates a clone of this object.
     */
    public abstract fun clone(): ArcGISSublayer

    /**
     * A factory to create, cache, and look up [ArcGISSublayer] for a [CoreArcGISSublayer].
     */
    public object Factory : ArcGISSublayerFactory()
}

/**
 * The internal [CoreElement] for this [ArcGISSublayer].
 */
internal val ArcGISSublayer.coreElementForArcGISSublayer: com.sytenix.internal.jni.CoreElement
    get() = com.sytenix.internal.jni.CoreElement.fromArcGISSublayer(coreArcGISSublayer)
