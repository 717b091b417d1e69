/*
 * Presents a native domain network as a Kotlin object whose properties read straight through to
 * the native object on each access. Names, ids and flags are returned directly, while network
 * sources, tiers, tier groups and enum values are wrapped through their own types' factories.
 * Instances are built by Factory, a WrapperCachingFactory keyed on the native object. When
 * addToCache is true, the constructor registers the new wrapper in that cache so the factory holds
 * it against its native object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityDomainNetwork
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A domain network is a partition of a network source and its asset groups. It includes rules for connectivity and
 * tracing done through associations, which connect the various networks in a utility network.
 */
public class UtilityDomainNetwork internal constructor(

    internal val coreUtilityDomainNetwork: CoreUtilityDomainNetwork,
    addToCache: Boolean
) {
    /**
     * Registration happens during construction, before any property is read. With addToCache
     * false, Factory.cache is skipped and this wrapper is not stored against
     * coreUtilityDomainNetwork.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityDomainNetwork, this)
        }
    }

    /** The domain network alias. */
    public val alias: String
        get() = coreUtilityDomainNetwork.alias

    /** The domain network identifier. */
    public val domainNetworkId: Int
        get() = coreUtilityDomainNetwork.domainNetworkId

    /** The domain network name. */
    public val name: String
        get() = coreUtilityDomainNetwork.name

    /** List of network sources for the domain network. */
    public val networkSources: List<UtilityNetworkSource>
        get() = coreUtilityDomainNetwork.networkSources.convertToPublic()

    /**
     * The utility subnetwork controller type of the domain network.
     */
    public val subnetworkControllerType: UtilitySubnetworkControllerType
        get() = UtilitySubnetworkControllerType.Factory.convertToPublic(
            coreUtilityDomainNetwork.subnetworkControllerType
        )

    /**
     * Get a utility tier in the domain network with the given [tierName]. Will return null if no tier with the
     * given name is found.
     *
     * @return the utility tier in the domain network
     */
    public fun getTier(tierName: String): UtilityTier? {
        // Looks up the tier by name in the native domain network on every call, with nothing kept
        // here. The factory conversion turns the native result, including a missing tier, into the
        // nullable public value.
        return UtilityTier.Factory.convertToPublic(coreUtilityDomainNetwork.getTier(tierName))
    }

    /**
     * Get a utility tier group in the domain network with the given [tierGroupName]. Will return null if no tier group
     * with the given name is found.
     *
     * @return the utility tier group in the domain network
     */
    public fun getTierGroup(tierGroupName: String): UtilityTierGroup? {
        // Works like getTier, making a fresh native lookup by name each time and passing the
        // result through the tier group factory.
        return UtilityTierGroup.Factory.convertToPublic(coreUtilityDomainNetwork.getTierGroup(tierGroupName))
    }

    /**
     * List of utility tier groups that make up the domain network.
     */
    public val tierGroups: List<UtilityTierGroup>
        get() = coreUtilityDomainNetwork.tierGroups.convertToPublic()

    /**
     * The way in which tiers in a domain network are configured to interact with one another.
     */
    public val tierType: UtilityTierType
        get() = UtilityTierType.Factory.convertToPublic(
            coreUtilityDomainNetwork.tierType
        )

    /**
     * The list of utility tiers that make up the domain network.
     */
    public val tiers: List<UtilityTier>
        get() = coreUtilityDomainNetwork.tiers.convertToPublic()

    /**
     * Indicates whether the domain network is a structure network.
     */
    public val isStructureNetwork: Boolean
        get() = coreUtilityDomainNetwork.isStructureNetwork

    /**
     * The factory is given the internal constructor, so it creates each wrapper from the native
     * object and the caching flag.
     */
    public object Factory : WrapperCachingFactory<CoreUtilityDomainNetwork, UtilityDomainNetwork>(
        ::UtilityDomainNetwork
    )
}
