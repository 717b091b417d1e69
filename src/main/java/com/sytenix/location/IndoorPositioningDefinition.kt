package com.sytenix.location

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreIndoorPositioningDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class is used to describe how the IPS is configured.
 */
public class IndoorPositioningDefinition(
    internal val coreIndoorPositioningDefinition: CoreIndoorPositioningDefinition
) : Loadable by LoadableImplWithCore(coreIndoorPositioningDefinition) {

    /**
     * Holds the wrapper after first access. It is null until then, or after null is assigned, and
     * in that case the getter reconverts from core.
     */
    private var _configuration: IndoorsLocationDataSourceConfiguration? = null

    /**
     * The configuration of the IPS, converted from the core object on first access.
     */
    public var configuration: IndoorsLocationDataSourceConfiguration?
        get() = _configuration ?: coreIndoorPositioningDefinition.configuration.let {
            // The first conversion is stored so later reads return the same wrapper instance.
            IndoorsLocationDataSourceConfiguration.Factory.convertToPublic(it).also { configuration ->
                _configuration = configuration
            }
        }
        set(value) {
            // The cache and the core are updated together so the getter never returns a wrapper
            // the core no longer holds.
            _configuration = value
            // Assigning null also clears the configuration on the core object.
            coreIndoorPositioningDefinition.configuration = value?.coreIndoorsLocationDataSourceConfiguration
        }

    /**
     * The indoor positioning data origin.
     */
    public val dataOrigin: IndoorPositioningDataOrigin
        get() = IndoorPositioningDataOrigin.Factory.convertToPublic(
            coreIndoorPositioningDefinition.dataOrigin,
            coreIndoorPositioningDefinition
        )

    /**
     * The flag of whether an IPS supports Bluetooth signal.
     */
    public val isBluetoothCapable: Boolean
        get() = coreIndoorPositioningDefinition.isBluetoothCapable

    /**
     * The flag of whether an IPS supports Wi-Fi signal.
     */
    public val isWifiCapable: Boolean
        get() = coreIndoorPositioningDefinition.isWifiCapable

    /**
     * Wraps an existing core definition through the public constructor.
     */
    internal object Factory : WrappingFactory<CoreIndoorPositioningDefinition, IndoorPositioningDefinition>(::IndoorPositioningDefinition)
}
