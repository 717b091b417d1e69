/*
 * Wraps a native core spatial reference so callers can build, compare and query coordinate systems
 * without touching the core type. The secondary constructors and companion functions all create a
 * core object and funnel it through the primary constructor or Factory. Simple properties read
 * through to the core object on every access. The unit, base geographic and JSON dictionary
 * properties are converted to public types on first read and cached in private fields. Equality,
 * hashing and JSON serialization all delegate to the same core object, so two wrappers over equal
 * cores behave as one value.
 */
package com.sytenix.geometry

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreSpatialReference
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Defines the properties of a spatial/coordinate reference.
 *
 * @see [MeasurementUnit]
 * @see [TransformationCatalog]
 */
public class SpatialReference internal constructor(
    internal val coreSpatialReference: CoreSpatialReference
) : JsonSerializable by JsonSerializableImpl(coreSpatialReference) {
    
    public companion object {
        
        /**
         * Constructs a spatial reference based on the [json] string, or returns `null`
         * if it cannot be created.
         */
        public fun fromJsonOrNull(json: String): SpatialReference? {
            // runCatching turns any exception from parsing the JSON or converting the result into
            // null, and a null from the factory also comes back as null.
            return runCatching { Factory.convertToPublic(CoreSpatialReference.fromJSON(json)) }.getOrNull()
        }
        
        /**
         * Gets the Web Mercator spatial reference.
         *
         * @return The Web Mercator spatial reference.
         */
        public fun webMercator(): SpatialReference {
            // The `!!` asserts that the factory wraps the core Web Mercator reference; a null here
            // throws NullPointerException instead of returning null.
            return Factory.convertToPublic(CoreSpatialReference.webMercator())!!
        }
        
        /**
         * Gets the WGS84 spatial reference.
         *
         * @return The WGS84 spatial reference.
         */
        public fun wgs84(): SpatialReference {
            // Same non-null assertion as webMercator, applied to the core WGS84 reference.
            return Factory.convertToPublic(CoreSpatialReference.WGS84())!!
        }
    }

    /**
     * Builds public wrappers from core objects by passing the internal constructor reference to
     * WrappingFactory.
     */
    public object Factory : WrappingFactory<CoreSpatialReference, SpatialReference>(::SpatialReference)

    /**
     * Cache for baseGeographic; null means either not read yet or no base geographic reference.
     */
    private var _baseGeographic: SpatialReference? = null

    /**
     * Stays uninitialized until the first read of unit fills it.
     */
    private lateinit var _unit: MeasurementUnit

    /**
     * Filled on the first read of unknownJson, after which the same wrapper is returned.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>

    /**
     * Filled on the first read of unsupportedJson, after which the same wrapper is returned.
     */
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>

    /**
     * Cache for verticalUnit, using the same null-as-unset convention as _baseGeographic.
     */
    private var _verticalUnit: LinearUnit? = null

    /**
     * Constructs a spatial reference based on the [wkid].
     */
    public constructor(wkid: Int) : this(CoreSpatialReference(wkid))

    /**
     * Constructs a compound (horizontal/vertical) spatial reference based on
     * the [wkid] and [verticalWkid].
     */
    public constructor(wkid: Int, verticalWkid: Int) : this(
        CoreSpatialReference(
            wkid,
            verticalWkid
        )
    )

    /**
     * Construct a spatial reference based on the well-known text of the spatial reference.
     */
    public constructor(wkText: String) : this(CoreSpatialReference(wkText))

    /**
     * Compares the wrapped core objects rather than wrapper identity, so two wrappers built
     * separately from the same WKID can be equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SpatialReference) {
            coreSpatialReference == other.coreSpatialReference
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Derives the hash from the core object's hash so it follows the same object that equals
        // compares.
        return coreSpatialReference.hash.toInt()
    }

    /**
     * Gets the geographic spatial reference that corresponds to this coordinate system.
     *
     * @return The geographic coordinate system that corresponds to this coordinate system.
     */
    public val baseGeographic: SpatialReference?
        get() {
            // Null stands for "not cached", so when the core has no base geographic reference
            // every read asks the core again.
            var reference = _baseGeographic
            if (reference == null) {
                reference = Factory.convertToPublic(coreSpatialReference.baseGeographic)
                _baseGeographic = reference
            }
            return reference
        }

    /**
     * Gets the unit for the horizontal portion of this spatial reference.
     *
     * @return Unit for the horizontal coordinate system.
     */
    public val unit: MeasurementUnit
        get() {
            if (!::_unit.isInitialized) {
                // The `!!` asserts that every spatial reference has a horizontal unit; a null
                // conversion throws here.
                _unit = MeasurementUnit.Factory.convertToPublic(coreSpatialReference.unit)!!
            }
            return _unit
        }

    /**
     * Gets the linear unit for the vertical portion of this spatial reference.
     *
     * @return Linear unit for the vertical coordinate system.
     */
    public val verticalUnit: LinearUnit?
        get() {
            var unit = _verticalUnit
            if (unit == null) {
                // As with baseGeographic, a null vertical unit is never cached, so each read
                // re-queries the core.
                unit = LinearUnit.Factory.convertToPublic(coreSpatialReference.verticalUnit)
                _verticalUnit = unit
            }
            return unit
        }

    /**
     * Gets the unknown JSON properties of this spatial reference, keyed by name.
     *
     * @return Additional properties of this object.
     * @see [unsupportedJson]
     */
    internal val unknownJson: Map<String, Any>
        get() {
            if (!::_unknownJson.isInitialized) {
                // Wraps the core dictionary once, so later reads see the same map object.
                _unknownJson = MutableDictionaryImpl(coreSpatialReference.unknownJSON)
            }
            return _unknownJson
        }

    /**
     * Gets the unsupported JSON properties of this spatial reference, keyed by name.
     *
     * @return Additional properties of this object.
     * @see [unknownJson]
     */
    internal val unsupportedJson: Map<String, Any>
        get() {
            if (!::_unsupportedJson.isInitialized) {
                // Same one-time wrapping as unknownJson, applied to the core's unsupported JSON
                // dictionary.
                _unsupportedJson = MutableDictionaryImpl(coreSpatialReference.unsupportedJSON)
            }
            return _unsupportedJson
        }

    /**
     * Gets the vertical WKID.
     *
     * @return Vertical well-known ID (WKID).
     */
    public val verticalWkid: Int
        get() = coreSpatialReference.verticalWKID

    /**
     * Gets the well-known text representation of the spatial reference.
     *
     * @return Well-known text representation.
     */
    public val wkText: String
        get() = coreSpatialReference.wkText

    /**
     * Gets the well-known ID (WKID). If it is a compound coordinate reference,
     * this is the WKID of the horizontal coordinate reference.
     *
     * @return Well-known ID.
     */
    public val wkid: Int
        get() = coreSpatialReference.wkid

    /**
     * Gets whether there is a vertical coordinate system defined.
     *
     * @return `true` if there is a vertical coordinate system defined.
     */
    public val hasVertical: Boolean
        get() = coreSpatialReference.hasVertical

    /**
     * Gets a value indicating whether the spatial reference is geographic.
     *
     * @return `true` if the spatial reference is geographic.
     * @see [isProjected]
     */
    public val isGeographic: Boolean
        get() = coreSpatialReference.isGeographic

    /**
     * Indicates whether the spatial reference defines pannable infinite ground.
     *
     * @return `true` if the spatial reference defines pannable infinite ground.
     */
    public val isPannable: Boolean
        get() = coreSpatialReference.isPannable

    /**
     * Gets a value indicating whether this spatial reference is projected.
     *
     * @return `true` if this spatial reference is projected.
     * @see [isGeographic]
     */
    public val isProjected: Boolean
        get() = coreSpatialReference.isProjected

    /**
     * Determines the convergence angle for the given [point] and this spatial reference.
     *
     * @return The convergence angle.
     */
    public fun getConvergenceAngle(point: Point): Double {
        // Passes the point's core object, so the angle is computed natively against this
        // reference.
        return coreSpatialReference.getConvergenceAngle(point.corePoint)
    }

}
