/*
 * Wraps a core service area polyline. Cost lookups by attribute name go straight to the core
 * object on every call, while the start and end network locations and the geometry are converted
 * to public types on first read and then cached. Callers obtain instances through Factory rather
 * than the internal constructor.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CoreServiceAreaPolyline
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the result of calculating a service area.
 *
 * Within a [ServiceAreaFacility], service areas extend from a common facility point location.
 * Any number of service areas can extend from a single facility. [ServiceAreaPolyline]s are
 * linear features that make up the area of the facility that is covered by a network.
 */
public class ServiceAreaPolyline internal constructor(
  internal val coreServiceAreaPolyline: CoreServiceAreaPolyline
) {

  /**
   * These backing fields hold the lazily converted values. Null means the value has not been read
   * yet; each getter stores its result here on the first read, so later reads return the same
   * object without converting again.
   */
  private var _fromNetworkLocation: NetworkLocation? = null
  private var _geometry: Polyline? = null
  private var _toNetworkLocation: NetworkLocation? = null

  /**
   * The accumulated cost of traveling from the service area facility point
   * to this location along a particular [attribute of cost][attributeName].
   */
  public fun getFromCumulativeCost(attributeName: String): Double =
    coreServiceAreaPolyline.getFromCumulativeCost(attributeName)

  /**
   * The network location where this polyline originates.
   */
  public val fromNetworkLocation: NetworkLocation
    get() = _fromNetworkLocation ?: NetworkLocation.Factory.convertToPublic(coreServiceAreaPolyline.getFromNetworkLocation())!!.also {
        _fromNetworkLocation = it
      }

  /**
   * The geometry of the polyline.
   */
  public val geometry: Polyline
    get() = _geometry ?: (Polyline.Factory.convertToPublic(coreServiceAreaPolyline.getGeometry())!! as Polyline).also {
        // The core geometry is converted as a general, nullable geometry. The !! throws
        // NullPointerException when it is null, and the cast throws ClassCastException when it is
        // not a Polyline; in either case nothing is cached, so the next read tries the conversion
        // again.
        _geometry = it
      }

  /**
   * The accumulated cost of traveling from its facility to this
   * [service area polyline][ServiceAreaPolyline] along a particular [attribute of cost][attributeName].
   */
  public fun getToCumulativeCost(attributeName: String): Double =
    coreServiceAreaPolyline.getToCumulativeCost(attributeName)

  /**
   * The network location where this polyline ends.
   */
  public val toNetworkLocation: NetworkLocation
    get() = _toNetworkLocation ?: NetworkLocation.Factory.convertToPublic(coreServiceAreaPolyline.getToNetworkLocation())!!.also {
        _toNetworkLocation = it
      }

  /**
   * Factory exposes the internal constructor as the way to wrap a core polyline in this public
   * type.
   */
  public object Factory : WrappingFactory<CoreServiceAreaPolyline, ServiceAreaPolyline>(::ServiceAreaPolyline)
}
