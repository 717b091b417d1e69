/*
 * Wraps a core location line of sight and caches its observer and target points on the wrapper
 * side. Getters fill the cache from the core object on first read, and setters update both the
 * cache and the core.
 */
package com.sytenix.analysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreLocationLineOfSight
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A [LineOfSight] between locations. In a [LocationLineOfSight], the observer and target may be
 * any arbitrary locations.
 */
public class LocationLineOfSight internal constructor(
    internal val coreLocationLineOfSight: CoreLocationLineOfSight,
    addToCache: Boolean
) : LineOfSight(coreLocationLineOfSight) {

    /**
     * The destination of the line of sight.
     */
    public var targetLocation : Point
        get() = if (::_targetLocation.isInitialized) _targetLocation else Point.Factory.convertToPublic(coreLocationLineOfSight.targetLocation)!!.also {
            // The first read converts the core point once and keeps it, so later reads return the
            // same Point object.
            _targetLocation = it
        }
        set(newValue) {
            // The cache is set along with the core value so the getter returns this exact Point
            // without converting again.
            _targetLocation = newValue
            coreLocationLineOfSight.targetLocation = newValue.corePoint
        }

    private lateinit var _targetLocation: Point

    /**
     * The origin of the line of sight.
     */
    public var observerLocation: Point
        get() = if (::_observerLocation.isInitialized) _observerLocation else Point.Factory.convertToPublic(coreLocationLineOfSight.observerLocation)!!.also {
            _observerLocation = it
        }
        set(newValue) {
            _observerLocation = newValue
            coreLocationLineOfSight.observerLocation = newValue.corePoint
        }

    private lateinit var _observerLocation: Point

    init {
        // The public constructor passes true; the factory can build wrappers with false.
        if (addToCache) Factory.cache(coreLocationLineOfSight, this)
    }

    public constructor(
        observerLocation: Point,
        targetLocation: Point
    ) : this(
        CoreLocationLineOfSight(observerLocation.corePoint, targetLocation.corePoint),
        true
    ) {
        // Seeding both caches makes the getters return the caller's own Point instances.
        _observerLocation = observerLocation
        _targetLocation = targetLocation
    }

    internal object Factory : WrapperCachingFactory<CoreLocationLineOfSight, LocationLineOfSight>(
        ::LocationLineOfSight
    )
}
