/*
 * Wraps a core offline map parameters key that pairs a service URL with a parameters type, built
 * from a layer, a service feature table or a utility network. Each public constructor creates a
 * new core key and registers the wrapper with Factory, which also wraps existing core keys.
 * Equality and hashing defer to the core key, and the URL and type are read from it on every
 * access.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.jni.CoreOfflineMapParametersKey
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.Layer
import com.sytenix.utilitynetworks.UtilityNetwork

/**
 * A key identifying a specific service URL and offline map parameters type.
 * */
public class OfflineMapParametersKey internal constructor(
    internal val coreOfflineMapParametersKey: CoreOfflineMapParametersKey,
    addToCache: Boolean
) {

    /**
     * Public constructors pass true, so a core key created here maps back to this same wrapper
     * when Factory later converts it.
     */
    init {
        if (addToCache) {
            Factory.cache(coreOfflineMapParametersKey, this)
        }
    }

    /**
     * The service URL for the map layer with offline map parameters.
     * */
    public val serviceUrl: String
        get() = coreOfflineMapParametersKey.serviceURL

    /**
     * The [OfflineMapParametersType] of the offline map parameters.
     * */
    public val type: OfflineMapParametersType
        get() = OfflineMapParametersType.Factory.convertToPublic(coreOfflineMapParametersKey.type)

    /**
     * Creates an OfflineMapParametersKey from a [layer].
     * */
    public constructor(layer: Layer) : this(CoreOfflineMapParametersKey(layer.coreLayer), true)

    /**
     * Creates an OfflineMapParametersKey from a [table].
     * */
    public constructor(table: ServiceFeatureTable) : this(
        CoreOfflineMapParametersKey(table.coreServiceFeatureTable),
        true
    )

    /**
     * Creates an OfflineMapParametersKey from a [utilityNetwork].
     * */
    public constructor(utilityNetwork: UtilityNetwork) : this(
        CoreOfflineMapParametersKey(utilityNetwork.coreUtilityNetwork),
        true
    )

    /**
     * Compares only the wrapped core keys, so two separate wrappers around equal core keys are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is OfflineMapParametersKey) {
            coreOfflineMapParametersKey == other.coreOfflineMapParametersKey
        } else {
            false
        }
    }

    /**
     * Narrows the core hash with toInt() to fit the Int hashCode contract.
     */
    override fun hashCode(): Int {
        return coreOfflineMapParametersKey.hash().toInt()
    }

    /**
     * Returns a copy of this OfflineMapParametersKey.
     *
     * @return the cloned OfflineMapParametersKey instance
     */
    public fun clone(): OfflineMapParametersKey {
        // The core key is cloned first and Factory then wraps the copy; the !! assumes that
        // converting a fresh clone never yields null.
        return Factory.convertToPublic(coreOfflineMapParametersKey.clone())!!
    }

    public object Factory :
        WrapperCachingFactory<CoreOfflineMapParametersKey, OfflineMapParametersKey>({ core, addToCache ->
            OfflineMapParametersKey(core, addToCache)
        })
}
