/*
 * Wraps a core asset group and exposes its code, name and asset types. Nothing is stored in the
 * wrapper: each getter and each getAssetType call goes to the core group. Asset types are turned
 * into UtilityAssetType wrappers by that type's Factory or by the list converter.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityAssetGroup
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Asset groups are collections of asset types in a utility network.
 */
public class UtilityAssetGroup internal constructor(
    internal val coreUtilityAssetGroup: CoreUtilityAssetGroup,
    addToCache: Boolean
) {
    init {
        if (addToCache) {
            // Registration with Factory happens only when the caller asks for it through
            // addToCache.
            Factory.cache(coreUtilityAssetGroup, this)
        }
    }

    /**
     * Returns the [UtilityAssetType] in this group by its [name][UtilityAssetType.name].
     *
     * @param name the name of the utility asset type to get.
     */
    public fun getAssetType(name: String): UtilityAssetType? =
        UtilityAssetType.Factory.convertToPublic(coreUtilityAssetGroup.getAssetType(name))

    /**
     * A list of [UtilityAssetType]s in this [UtilityAssetGroup].
     */
    public val assetTypes: List<UtilityAssetType>
        get() = coreUtilityAssetGroup.assetTypes.convertToPublic()

    /**
     * The code of this [UtilityAssetGroup].
     */
    public val code: Int
        get() = coreUtilityAssetGroup.code

    /**
     * The name of this [UtilityAssetGroup].
     */
    public val name: String
        get() = coreUtilityAssetGroup.name

    /**
     * Given the two-argument constructor, so the factory must supply addToCache for each wrapper
     * it creates.
     */
    internal object Factory : WrapperCachingFactory<CoreUtilityAssetGroup, UtilityAssetGroup>(
        ::UtilityAssetGroup
    )
}
