package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.internal.jni.CoreKMLLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.kml.KmlDataset

/**
 * A layer that presents Keyhole Markup Language (KML) content from a [KmlDataset] or an [Item].
 */
@Suppress("MemberVisibilityCanBePrivate")
public class KmlLayer(
    internal val coreKmlLayer: CoreKMLLayer,
    addToCache: Boolean
) : Layer(coreKmlLayer), TimeAware by TimeAwareImpl(coreKmlLayer) {

    /**
     * Constructs a Kml layer from a KmlDataset.
     *
     * @param kmlDataset the KmlDataset
     */
    public constructor(kmlDataset: KmlDataset) : this(CoreKMLLayer(kmlDataset.coreKmlDataset), true)

    /**
     * Constructs a KmlLayer from an [Item].
     *
     * @param item the Item with KML content
     */
    public constructor(item: Item) : this(CoreKMLLayer(item.coreItem), true) {
        // Keeps the caller's Item so the inherited item property returns it instead of wrapping
        // the core item again.
        this._item = item
    }

    /**
     * Returns a deep copy of this KmlLayer.
     */
    override fun clone(): KmlLayer {
        // Going through Factory registers a wrapper for the cloned core object in the cache.
        return Factory.convertToPublic(coreKmlLayer.clone() as CoreKMLLayer)!!
    }

    /**
     * Wrapper factory that caches KmlLayer instances by their core object.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLLayer, KmlLayer>(::KmlLayer)

    private var _dataset: KmlDataset? = null

    /**
     * The KmlDataset used to create the KML layer.
     */
    public val dataset: KmlDataset
        get() =
            _dataset ?: KmlDataset.Factory.convertToPublic(coreKmlLayer.dataset)!!.also {
                _dataset = it
            }

    init {
        // Both public constructors pass true, so the wrapper they build is the one Factory later
        // returns for this core object.
        if (addToCache) Factory.cache(coreKmlLayer, this)
    }
}
