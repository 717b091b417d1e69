package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityNearestNeighbor
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an object requesting the nearest neighbor traversal trace type.
 */
public class UtilityNearestNeighbor internal constructor(
    internal val coreUtilityNearestNeighbor: CoreUtilityNearestNeighbor
) {

    /**
     * The list of asset types for the nearest neighbors.
     */
    public val assetTypes: List<UtilityAssetType>
        get() = coreUtilityNearestNeighbor.assetTypes.convertToPublic()

    /**
     * The list of categories for the nearest neighbors.
     */
    public val categories: List<UtilityCategory>
        get() = coreUtilityNearestNeighbor.categories.convertToPublic()

    /**
     * Keeps the wrapper from the first read so later reads return the same instance. It is
     * lateinit rather than nullable because the getter's `!!` throws on a null conversion and
     * never stores null.
     */
    private lateinit var _costNetworkAttribute: UtilityNetworkAttribute

    /**
     * The cost type of the network attribute to be used for measuring nearness.
     */
    public val costNetworkAttribute: UtilityNetworkAttribute
        get() = if (::_costNetworkAttribute.isInitialized) {
            _costNetworkAttribute
        } else {
            // Wraps the core attribute on first access. `!!` turns a null conversion result into a
            // NullPointerException instead of returning null.
            UtilityNetworkAttribute.Factory.convertToPublic(
                coreUtilityNearestNeighbor.costNetworkAttribute
            )!!.also {
                // Stored so later reads skip the call into the core and yield the same wrapper.
                _costNetworkAttribute = it
            }
        }

    /**
     * The number of nearest neighbors to find.
     */
    public val count: Int
        get() = coreUtilityNearestNeighbor.count

    /**
     * Each factory copies its Iterable arguments into a core vector tagged with the matching
     * element type. Callers pick the overload that matches the stop criteria they have.
     */
    internal companion object {
        /**
         * Creates a nearest neighbor using the specified [costNetworkAttribute] and [count] to find,
         * and stop searching when one of the given [assetTypes] is reached.
         */
        fun createWithAssetTypes(
            costNetworkAttribute: UtilityNetworkAttribute,
            count: Int,
            assetTypes: Iterable<UtilityAssetType>
        ): UtilityNearestNeighbor {
            // A null result from wrapping the new core object throws NullPointerException through
            // `!!`.
            return Factory.convertToPublic(
                CoreUtilityNearestNeighbor.createWithAssetTypes(
                    costNetworkAttribute.coreUtilityNetworkAttribute,
                    count,
                    assetTypes.createCoreVector(CoreElementType.UTILITYASSETTYPE)
                )
            )!!
        }

        /**
         * Creates a nearest neighbor using the specified [costNetworkAttribute] and [count] to find,
         * and stop searching when one of the given [assetTypes] and/or [categories] is reached.
         */
        fun createWithAssetTypesAndCategories(
            costNetworkAttribute: UtilityNetworkAttribute,
            count: Int,
            assetTypes: Iterable<UtilityAssetType>,
            categories: Iterable<UtilityCategory>
        ): UtilityNearestNeighbor {

            return Factory.convertToPublic(
                CoreUtilityNearestNeighbor.createWithAssetTypesAndCategories(
                    costNetworkAttribute.coreUtilityNetworkAttribute,
                    count,
                    assetTypes.createCoreVector(CoreElementType.UTILITYASSETTYPE),
                    categories.createCoreVector(CoreElementType.UTILITYCATEGORY)
                )
            )!!

        }

        /**
         * Creates a nearest neighbor using the specified [costNetworkAttribute] and [count] to find,
         * and stop searching when one of the given [categories] is reached.
         */
        fun createWithCategories(
            costNetworkAttribute: UtilityNetworkAttribute,
            count: Int,
            categories: Iterable<UtilityCategory>
        ): UtilityNearestNeighbor {

            return Factory.convertToPublic(
                CoreUtilityNearestNeighbor.createWithCategories(
                    costNetworkAttribute.coreUtilityNetworkAttribute,
                    count,
                    categories.createCoreVector(CoreElementType.UTILITYCATEGORY)
                )
            )!!

        }
    }

    /**
     * Builds a new wrapper around a given core object through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreUtilityNearestNeighbor, UtilityNearestNeighbor>(
        ::UtilityNearestNeighbor
    )
}
