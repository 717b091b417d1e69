/*
 * Exposes a utility network's schema by wrapping a core definition object and converting what it
 * returns into public types. Capabilities, extent and the network-source list are converted once
 * on first access and kept in private backing fields, so later reads return the same instance.
 * Categories, domain networks, attributes, terminal configurations and the schema version are
 * fetched again on every read. Name lookups return nullable results straight from each type's
 * Factory, and getRules runs a core asynchronous task and reports its outcome as a Result.
 */
package com.sytenix.utilitynetworks

import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.collections.toPublicList
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityNetworkDefinition
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides access to utility network schema information.
 *
 * @see [UtilityNetwork]
 */
public class UtilityNetworkDefinition internal constructor(internal val coreUtilityNetworkDefinition: CoreUtilityNetworkDefinition) {

    /**
     * The [UtilityNetworkCapabilities] associated with this network definition.
     */
    private var _capabilities: UtilityNetworkCapabilities? = null
    /**
     * On first read the core capabilities are converted and stored in _capabilities. If the
     * conversion returns null, the !! throws a NullPointerException, so this property never
     * returns null.
     */
    public val capabilities: UtilityNetworkCapabilities
        get() = _capabilities ?: UtilityNetworkCapabilities.Factory.convertToPublic(coreUtilityNetworkDefinition.getCapabilities())!!.also {
            _capabilities = it
        }

    /**
     * Gets all of the categories defined in the utility network.
     */
    public val categories: List<UtilityCategory>
        get() = coreUtilityNetworkDefinition.getCategories().convertToPublic()

    /**
     * Gets the definition for the given [domainNetworkName] in the utility network.
     * Valid [domainNetworkName]s may be found in the [domainNetworks] list.
     *
     * @param domainNetworkName the name of the domain network to be retrieved.
     */
    public fun getDomainNetwork(domainNetworkName: String): UtilityDomainNetwork? =
        UtilityDomainNetwork.Factory.convertToPublic(
            coreUtilityNetworkDefinition.getDomainNetwork(
                domainNetworkName
            )
        )

    /**
     * The UtilityDomainNetwork objects defined in the utility network.
     */
    public val domainNetworks: List<UtilityDomainNetwork>
        get() = coreUtilityNetworkDefinition.getDomainNetworks().convertToPublic()

    /**
     * The extent of the utility network definition.
     */
    private var _extent: Envelope? = null
    /**
     * This follows the same lazy pattern as capabilities: the extent is converted once and cached
     * in _extent, and a null conversion throws at the !! instead of returning null.
     */
    public val extent: Envelope
        get() = _extent ?: Envelope.Factory.convertToPublic(coreUtilityNetworkDefinition.getExtent())!!.also {
            _extent = it
        }

    /**
     * Gets the definition for the given [networkAttributeName] in the utility network.
     * Valid [networkAttributeName]s may be found in the [networkAttributes] list.
     *
     * @param networkAttributeName the name of the network attribute to be retrieved.
     */
    public fun getNetworkAttribute(networkAttributeName: String): UtilityNetworkAttribute? =
        UtilityNetworkAttribute.Factory.convertToPublic(
            coreUtilityNetworkDefinition.getNetworkAttribute(
                networkAttributeName
            )
        )

    /**
     * The UtilityNetworkAttribute objects defined in the utility network.
     */
    public val networkAttributes: List<UtilityNetworkAttribute>
        get() = coreUtilityNetworkDefinition.getNetworkAttributes().convertToPublic()

    /**
     * Gets the definition for the given [networkSourceName] in the utility network.
     * Valid [networkSourceName]s may be found in the [networkSources] observable list.
     *
     * @param networkSourceName the name of the source to be retrieved.
     */
    public fun getNetworkSource(networkSourceName: String): UtilityNetworkSource? =
        UtilityNetworkSource.Factory.convertToPublic(coreUtilityNetworkDefinition.getNetworkSource(networkSourceName))

    /**
     * The UtilityNetworkSource objects defined in the utility network.
     */
    private var _networkSources: StateFlow<List<UtilityNetworkSource>>? = null
    /**
     * The list is built once from the core source list and stored, so every caller shares the same
     * ObservableListFlow instance instead of getting a new one on each read.
     */
    public val networkSources: StateFlow<List<UtilityNetworkSource>>
        get() = _networkSources ?: ObservableListFlow<UtilityNetworkSource>(
            coreUtilityNetworkDefinition.getNetworkSources()
        ).also {
            _networkSources = it
        }

    /**
     * Asynchronously gets utility rules for the given [assetTypes].
     *
     * @return the list of utility rules for the given [assetTypes]
     */
    public suspend fun getRules(assetTypes: Iterable<UtilityAssetType>): Result<List<UtilityRule>> =
        runCatching {
            // The asset types are packed into a core vector tagged UTILITYASSETTYPE, and the
            // returned core task is wrapped and awaited. Its result is then cast to a list of
            // rules. Any exception thrown along the way, including a failed cast, is caught by
            // runCatching and returned as a failure.
            CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetworkDefinition.getRulesAsync(
                    assetTypes.createCoreVector(
                        CoreElementType.UTILITYASSETTYPE
                    )
                )
            )!!.await { coreElement: CoreElement ->
                coreElement.toPublicList<UtilityRule>()
            } as List<UtilityRule>
        }.also { result ->
            // cancellation is propagated instead of being returned as a failure
            val exception = result.exceptionOrNull()
            // Only cancellation escapes. Every other exception stays inside the returned Result,
            // so callers get Result.failure instead of a throw.
            if (exception is CancellationException) throw exception
        }

    /**
     * The version of the utility network definition.
     */
    public val schemaVersion: Int
        get() = coreUtilityNetworkDefinition.getSchemaVersion()

    /**
     * Gets the terminal configurations defined in the utility network.
     */
    public val terminalConfigurations: List<UtilityTerminalConfiguration>
        get() = coreUtilityNetworkDefinition.getTerminalConfigurations().convertToPublic()

    /**
     * Lets convertToPublic turn a CoreUtilityNetworkDefinition into a wrapper by calling the
     * internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreUtilityNetworkDefinition, UtilityNetworkDefinition>(
            ::UtilityNetworkDefinition
        )
}
