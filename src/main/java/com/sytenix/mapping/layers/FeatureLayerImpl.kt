/*
 * Concrete feature layer built from a feature table or from an item and layer id; both convenience
 * constructors create the core layer and pass addToCache as true.
 */
package com.sytenix.mapping.layers

import com.sytenix.data.FeatureTable
import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.mapping.Item

/**
 * The concrete [FeatureLayer] that its companion's create functions return.
 */
internal class FeatureLayerImpl(coreFeatureLayer: CoreFeatureLayer, addToCache: Boolean) :
    FeatureLayer(coreFeatureLayer, addToCache) {

    constructor(featureTable: FeatureTable) : this(CoreFeatureLayer(featureTable.coreFeatureTable), true)

    /**
     * When layerId is omitted, -1 goes to the core constructor.
     */
    constructor(item: Item, layerId: Long = -1) : this(CoreFeatureLayer(item.coreItem, layerId), true)
}
