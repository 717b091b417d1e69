/*
 * Wraps an internal core travel-mode object and exposes its routing settings as Kotlin properties.
 * The scalar getters and setters read from and write straight through to that core object, so the
 * wrapper keeps no copy of those values. The two list properties are the exception: each is
 * converted from the core list on its first read, then kept and returned on every later read. The
 * U-turn policy is mapped between the public sealed type and the core enum in both directions.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTravelMode
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A travel mode holds configuration parameters for a network analysis. It can encapsulate
 * transportation and restriction types, cost attributes, and many other parameters to define
 * characteristic routing profiles such as on-road, walking, and trucks and so on.
 */
public class TravelMode internal constructor(internal val coreTravelMode: CoreTravelMode) {

    /**
     * Stays uninitialized until attributeParameterValues is first read; reading this lateinit
     * field directly before then throws UninitializedPropertyAccessException.
     */
    private lateinit var _attributeParameterValues: MutableListImpl<AttributeParameterValue>

    /**
     * An optional list of [AttributeParameterValue] objects that are applied to this [TravelMode].
     */
    public val attributeParameterValues: List<AttributeParameterValue>
        get() {
            // The conversion is deferred, so building a TravelMode never converts this list, and
            // every read after the first returns the same list instance.
            if (!::_attributeParameterValues.isInitialized) {
                _attributeParameterValues = coreTravelMode.attributeParameterValues.convertToPublic()
            }
            return _attributeParameterValues
        }

    /**
     * The description of the travel mode.
     */
    public var description: String
        get() = coreTravelMode.description
        set(value) {
            // The value goes to the core object at once, and the getter reads it back from there,
            // so there is no local state that could drift out of sync.
            coreTravelMode.description = value
        }

    /**
     * The name of the network attribute to use for the distance impedance when computing a
     * route.
     */
    public var distanceAttributeName: String
        get() = coreTravelMode.distanceAttributeName
        set(value) {
            coreTravelMode.distanceAttributeName = value
        }

    /**
     * The name of the network attribute to use for the primary impedance when computing a
     * route.
     */
    public var impedanceAttributeName: String
        get() = coreTravelMode.impedanceAttributeName
        set(value) {
            coreTravelMode.impedanceAttributeName = value
        }

    /**
     * The name of the travel mode.
     */
    public var name: String
        get() = coreTravelMode.name
        set(value) {
            coreTravelMode.name = value
        }

    /**
     * Specifies precision of geometry in the output.
     */
    public var outputGeometryPrecision: Double
        get() = coreTravelMode.outputGeometryPrecision
        set(value) {
            coreTravelMode.outputGeometryPrecision = value
        }

    /**
     * Holds the converted restriction names once restrictionAttributeNames has been read, and is
     * uninitialized before that.
     */
    private lateinit var _restrictionAttributeNames: MutableListImpl<String>

    /**
     * The names of the restriction attributes of the travel mode.
     */
    public val restrictionAttributeNames: List<String>
        get() {
            // This follows the same first-read conversion as attributeParameterValues, so repeated
            // reads return one shared list object.
            if (!::_restrictionAttributeNames.isInitialized) {
                _restrictionAttributeNames = coreTravelMode.restrictionAttributeNames.convertToPublic()
            }
            return _restrictionAttributeNames
        }

    /**
     * The name of the network attribute to use for the time impedance of the travel mode.
     */
    public var timeAttributeName: String
        get() = coreTravelMode.timeAttributeName
        set(value) {
            coreTravelMode.timeAttributeName = value
        }

    /**
     * The type of the travel mode.
     */
    public var type: String
        get() = coreTravelMode.type
        set(value) {
            coreTravelMode.type = value
        }

    /**
     * Specifies the policy for U-Turns at junctions.
     */
    public var uTurnPolicy: UTurnPolicy
        get() = UTurnPolicy.Factory.convertToPublic(coreTravelMode.uTurnPolicy)
        set(value) {
            // Stores the core enum held by the chosen singleton. The getter maps it back through
            // UTurnPolicy.Factory, so a core value outside the four known ones makes the getter
            // throw IllegalArgumentException.
            coreTravelMode.uTurnPolicy = value.coreUTurnPolicy
        }

    /**
     * A Boolean value indicating whether the hierarchy (e.g. highways first) is used when
     * finding the best route.
     */
    public var useHierarchy: Boolean
        get() = coreTravelMode.useHierarchy
        set(value) {
            coreTravelMode.useHierarchy = value
        }

    /**
     * Passes the internal constructor to WrappingFactory so that a TravelMode can be built around
     * an existing core travel mode.
     */
    public object Factory : WrappingFactory<CoreTravelMode, TravelMode>(::TravelMode)

    /**
     * Constructs an instance of [TravelMode].
     */
    public constructor() : this(CoreTravelMode())
}

/**
 * A helper property that constructs [CoreElement] for [TravelMode].
 */
internal val TravelMode.coreElementForTravelMode: CoreElement
    get() = CoreElement.fromTravelMode(coreTravelMode)
