package com.sytenix.mapping.layers

import kotlinx.coroutines.flow.StateFlow
import com.sytenix.data.FeatureCollection
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreFeatureCollectionLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that displays a [FeatureCollection] as a collection of sublayers.
 */
public class FeatureCollectionLayer internal constructor(
    internal val coreFeatureCollectionLayer: CoreFeatureCollectionLayer,
    addToCache: Boolean
) : Layer(coreFeatureCollectionLayer) {

    /**
     * Lets convertToPublic wrap an existing CoreFeatureCollectionLayer, including the copies made
     * by cloneFeatureCollectionLayer.
     */
    public companion object Factory : WrapperCachingFactory<CoreFeatureCollectionLayer, FeatureCollectionLayer>(
        { coreFeatureCollectionLayer, addToCache ->
            FeatureCollectionLayer(
                coreFeatureCollectionLayer,
                addToCache
            )
        }
    )

    /**
     * Registers this wrapper against its core layer; the public constructor always passes true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreFeatureCollectionLayer, this)
        }
    }

    /**
     * Constructs a feature collection layer from a [FeatureCollection].
     */
    public constructor(featureCollection: FeatureCollection) : this(
        CoreFeatureCollectionLayer(featureCollection.coreFeatureCollection),
        true
    ) {
        // Keeps the caller's collection so featureCollection returns that instance without
        // converting the core one.
        _featureCollection = featureCollection
    }

    /**
     * Both fields stay null until their property is first read, then hold the wrapper built there.
     */
    private var _layers: StateFlow<List<FeatureLayer>>? = null
    private var _featureCollection: FeatureCollection? = null

    /**
     * Creates a copy of this layer.
     */
    override fun clone(): Layer =
        cloneFeatureCollectionLayer()

    /**
     * Creates a copy of this [FeatureCollectionLayer].
     */
    public fun cloneFeatureCollectionLayer(): FeatureCollectionLayer =
        Factory.convertToPublic(coreFeatureCollectionLayer.clone() as CoreFeatureCollectionLayer)!!

    /**
     * Contains the complete collection of sublayers in the feature collection layer.
     */
    public val layers: StateFlow<List<FeatureLayer>>
        get() = _layers ?: ObservableListFlow<FeatureLayer>(coreFeatureCollectionLayer.layers).also {
            // Reusing one ObservableListFlow makes every read of layers return the same object.
            _layers = it
        }

    /**
     * The feature collection to be rendered in the layer.
     */
    public val featureCollection: FeatureCollection
        get() = _featureCollection ?: FeatureCollection.Factory.convertToPublic(
            coreFeatureCollectionLayer.featureCollection
        )!!.also { _featureCollection = it }

}
