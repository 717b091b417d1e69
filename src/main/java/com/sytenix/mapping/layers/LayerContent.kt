package com.sytenix.mapping.layers

import com.sytenix.mapping.layers.LegendInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents a common interface for layers and tables in the map.
 * A `LayerContent` can be [nested][subLayerContents].
 */
public interface LayerContent {

    /**
     * Whether the layer's visibility can be changed by setting its `isVisible` property.
     */
    public val canChangeVisibility: Boolean

    /**
     * The layer or table's name.
     */
    public val name: String

    /**
     * Determines whether the layer content will be shown in the legend.
     */
    public var showInLegend: Boolean

    /**
     * A list of layer content objects representing sublayers. Sublayers could be nested.
     */
    public val subLayerContents: StateFlow<List<LayerContent>>

    /**
     * Boolean value indicating whether the layer or sublayer is visible.
     */
    public var isVisible: Boolean

    /**
     * Fetches a collection of LegendInfo that describes the current legend of this layer.
     */
    public suspend fun fetchLegendInfos(): Result<List<LegendInfo>>

    /**
     * Returns whether this layer or sublayer is visible given the specified scale.
     */
    public fun isVisibleAtScale(scale:Double): Boolean
}
