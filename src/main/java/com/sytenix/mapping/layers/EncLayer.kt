package com.sytenix.mapping.layers

import com.sytenix.hydrography.EncCell
import com.sytenix.hydrography.EncFeature
import com.sytenix.internal.jni.CoreENCLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer in a map used to view electronic navigational chart (ENC) data.
 */
public class EncLayer internal constructor(
    internal val coreEncLayer: CoreENCLayer,
    addToCache: Boolean
) : Layer(coreEncLayer) {

    /**
     * Lets convertToPublic wrap an existing CoreENCLayer; the flag is passed straight to the
     * constructor.
     */
    public companion object Factory : WrapperCachingFactory<CoreENCLayer, EncLayer>(
        { coreEncLayer, addToCache ->
            EncLayer(
                coreEncLayer,
                addToCache
            )
        }
    )

    /**
     * Registers this wrapper against its core layer; the public constructor always asks for this.
     */
    init {
        if (addToCache) {
            Factory.cache(coreEncLayer, this)
        }
    }

    /**
     * Creates an [EncLayer] from an [EncCell].
     */
    public constructor(encCell: EncCell) : this(CoreENCLayer(encCell.coreEncCell), true) {
        // Keeps the caller's cell so the cell property returns that instance instead of converting
        // the core one.
        _cell = encCell
    }

    private var _cell: EncCell? = null

    /**
     * Creates a copy of this layer.
     */
    override fun clone(): Layer =
        cloneEncLayer()

    /**
     * Creates a copy of this [EncLayer].
     */
    public fun cloneEncLayer(): EncLayer =
        Factory.convertToPublic(coreEncLayer.clone() as CoreENCLayer)!!

    /**
     * Clears all currently selected ENC features.
     */
    public fun clearSelection() {
        coreEncLayer.clearSelection()
    }

    /**
     * Gets the ENC cell, which is backed by a native ENCCell.
     */
    public val cell: EncCell
        get() = _cell ?: EncCell.Factory.convertToPublic(coreEncLayer.cell)!!.also {
            // Stores the converted cell so later reads skip the conversion.
            _cell = it
        }

    /**
     * Selects the given ENC feature.
     *
     * @param encFeature The ENC feature to be selected.
     */
    public fun selectFeature(encFeature: EncFeature) {
        coreEncLayer.selectFeature(encFeature.coreEncFeature)
    }

}
