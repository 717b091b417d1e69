/*
 * Wraps a native utility element and exposes its descriptive parts as public objects. Asset group,
 * asset type and network source are converted once on first read and then held in lateinit fields,
 * and the terminal is held in a nullable backing field. The remaining values, including the global
 * ID, are read from or written to the native element on every access. Setting terminal writes to
 * both the held field and the native element, so the two stay aligned.
 */
package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * UtilityElement is a lightweight representation of a utility network feature.
 *
 * A utility network feature is a geodatabase feature that is part of a network source. Utility network features
 * represent device and junction features containing connectivity information, or line and area features containing
 * connectivity information.
 */
public class UtilityElement internal constructor(internal val coreUtilityElement: CoreUtilityElement) {
    private lateinit var _assetGroup: UtilityAssetGroup
    private lateinit var _assetType: UtilityAssetType
    private lateinit var _networkSource: UtilityNetworkSource

    /** The asset group that this utility feature belongs to. */
    public val assetGroup: UtilityAssetGroup
        get() {
            // Conversion runs only while the field is uninitialized, and after that the same
            // wrapper is returned even if the native asset group changes. The !! throws
            // NullPointerException if the factory yields null.
            if (!::_assetGroup.isInitialized) {
                _assetGroup = UtilityAssetGroup.Factory.convertToPublic(coreUtilityElement.assetGroup)!!
            }
            return _assetGroup
        }

    /** The asset type that this utility feature belongs to. */
    public val assetType: UtilityAssetType
        get() {
            if (!::_assetType.isInitialized) {
                _assetType = UtilityAssetType.Factory.convertToPublic(coreUtilityElement.assetType)!!
            }
            return _assetType
        }

    /** The approximate location along an edge. The value is a fraction between 0 and 1. */
    public var fractionAlongEdge: Double
        get() = coreUtilityElement.fractionAlongEdge
        set(value) { coreUtilityElement.fractionAlongEdge = value }

    /** The global ID of this utility element. */
    public val globalId: Guid
        get() = Guid.Factory.convertToPublic(coreUtilityElement.globalId)!!

    /** The network source associated with this utility element. */
    public val networkSource: UtilityNetworkSource
        get() {
            if (!::_networkSource.isInitialized) {
                _networkSource = UtilityNetworkSource.Factory.convertToPublic(coreUtilityElement.networkSource)!!
            }
            return _networkSource
        }

    /** The object ID of this utility element. */
    public val objectId: Long
        get() =  coreUtilityElement.objectId

    /**
     * The specified terminal if supported, otherwise the default terminal of the element. Can be set independently of
     * the fractionAlongEdge property.
     */
    public var terminal: UtilityTerminal? = null
        get() {
            // A null field is re-read from the native element on each get, so a missing terminal
            // is not cached and the lookup repeats until one is found.
            if (field == null) {
                field = UtilityTerminal.Factory.convertToPublic(coreUtilityElement.terminal)
            }
            return field
        }
        set(value) {
            // Assigning null clears the held value, so the next get asks the native element again
            // instead of returning null from memory.
            field = value
            coreUtilityElement.terminal = value?.coreUtilityTerminal
        }

    /** Whether the utility element has a valid [networkSource], [assetGroup], and [assetType]. */
    public val isValid: Boolean
        get() = coreUtilityElement.isValid

    public object Factory : WrappingFactory<CoreUtilityElement, UtilityElement>(::UtilityElement)
}

/**
 * Get a CoreElement object for the current UtilityElement object to access its methods.
 */
internal val UtilityElement.coreElementForUtilityElement: CoreElement
    get() = CoreElement.fromUtilityElement(coreUtilityElement)
