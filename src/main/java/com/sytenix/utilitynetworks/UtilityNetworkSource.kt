/*
 * Wraps a core network source and exposes its name, ID, type, usage type, asset groups and owning
 * feature table as public types. Its Factory is a caching one, and the constructor's addToCache
 * flag decides whether a new wrapper registers itself, so that later conversions of the same core
 * object can find it. Only the feature table is kept after first access; the other getters read
 * the core object each time.
 */
package com.sytenix.utilitynetworks

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityNetworkSource
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Defines a source of a domain network.
 *
 * @see UtilityNetworkDefinition
 */
public class UtilityNetworkSource internal constructor(internal val coreUtilityNetworkSource: CoreUtilityNetworkSource, addToCache: Boolean) {

    /**
     * The constructor reference takes both the core object and the addToCache flag, so the caching
     * factory supplies the flag's value.
     */
    internal object Factory :
        WrapperCachingFactory<CoreUtilityNetworkSource, UtilityNetworkSource>(
            ::UtilityNetworkSource
        )

    init {
        if(addToCache) {
            // Registration happens during construction, before any property can be read, and the
            // cache is keyed by the core object this wrapper holds.
            Factory.cache(coreUtilityNetworkSource, this)
        }
    }

    /**
     * Gets an asset group which has the given [assetGroupName].
     */
    public fun getAssetGroup(assetGroupName: String): UtilityAssetGroup? =
        UtilityAssetGroup.Factory.convertToPublic(coreUtilityNetworkSource.getAssetGroup(assetGroupName))

    /**
     * Gets the [UtilityAssetGroup]s this source defines.
     */
    public val assetGroups: List<UtilityAssetGroup>
        get() = coreUtilityNetworkSource.getAssetGroups().convertToPublic()

    /**
     * Gets the [ArcGISFeatureTable] to which this network source belongs.
     */
    private var _featureTable: ArcGISFeatureTable? = null
    /**
     * The feature table is converted once and kept in _featureTable. A null conversion fails at
     * the !! with a NullPointerException.
     */
    public val featureTable: ArcGISFeatureTable
        get() = _featureTable ?: ArcGISFeatureTable.Factory.convertToPublic(coreUtilityNetworkSource.getFeatureTable())!!.also {
           _featureTable = it
        }

    /**
     * Gets the name of this network source.
     */
    public val name: String
        get() = coreUtilityNetworkSource.getName()

    /**
     * Gets the ID of the source.
     */
    public val sourceId: Int
        get() = coreUtilityNetworkSource.getSourceId()

    /**
     * The UtilityNetworkSourceType of this network source.
     */
    public val sourceType: UtilityNetworkSourceType
        get() = UtilityNetworkSourceType.Factory.convertToPublic(coreUtilityNetworkSource.getSourceType())

    /**
     * Gets the UtilityNetworkSourceUsageType of the network source.
     */
    public val sourceUsageType: UtilityNetworkSourceUsageType
        get() = UtilityNetworkSourceUsageType.Factory.convertToPublic(coreUtilityNetworkSource.getSourceUsageType())
}
