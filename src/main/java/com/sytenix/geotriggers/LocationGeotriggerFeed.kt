package com.sytenix.geotriggers

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.jni.CoreLocationGeotriggerFeed
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.location.LocationDataSource

/**
 * The location geotrigger feed provides locations for geotriggers processed by [GeotriggerMonitor]s.
 */
public class LocationGeotriggerFeed(
    internal val coreLocationGeotriggerFeed: CoreLocationGeotriggerFeed
) : GeotriggerFeed(coreLocationGeotriggerFeed) {

    /**
     * Creates a LocationGeotriggerFeed with the specified [locationDataSource].
     *
     * @param locationDataSource the datasource to use for this geotrigger feed.
     */
    public constructor(locationDataSource: LocationDataSource? = null) : this(
        if (locationDataSource == null) CoreLocationGeotriggerFeed()
        else CoreLocationGeotriggerFeed(locationDataSource.coreLocationDataSource)
    ) {
        // Seeds the cache with the caller's data source. A null argument leaves it empty, so the
        // first read queries the core.
        _locationDataSource = locationDataSource
    }

    /**
     * The filter expression of this feed.
     */
    public var filter: ArcadeExpression?
        get() {
            // Null also means "not fetched", so while the core has no filter the conversion
            // repeats on every read.
            if (_filter == null) {
                _filter = ArcadeExpression.Factory.convertToPublic(coreLocationGeotriggerFeed.filter)
            }
            return _filter
        }
        set(value) {
            // Cache and core change together so the getter never returns a stale value; assigning
            // null clears both.
            _filter = value
            coreLocationGeotriggerFeed.filter = value?.coreArcadeExpression
        }

    private var _filter: ArcadeExpression? = null

    /** The data source used by this feed. */
    public var locationDataSource: LocationDataSource?
        get() {
            if (_locationDataSource == null) {
                _locationDataSource = LocationDataSource.Factory.convertToPublic(coreLocationGeotriggerFeed.locationDataSource)
            }
            return _locationDataSource
        }
        set(value) {
            _locationDataSource = value
            coreLocationGeotriggerFeed.locationDataSource = value?.coreLocationDataSource
        }

    private var _locationDataSource: LocationDataSource? = null

    internal object Factory : WrappingFactory<CoreLocationGeotriggerFeed, LocationGeotriggerFeed>(::LocationGeotriggerFeed)
}
