/*
 * Exposes a solved service area as public lists: the facilities and barriers used, any messages
 * about undesired conditions, and the polygons and polylines produced for one facility. No member
 * caches anything. Every property getter and both methods ask the core result again and convert
 * the returned core collection on each call. Callers that read the same list many times, for
 * example inside a loop over facilities, should read it once into a local. The facility index is
 * passed to the core layer unchanged, with no range check here.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreServiceAreaResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result object resolved from a call to [ServiceAreaTask.solveServiceArea].
 *
 * @property coreServiceAreaResult the internal core object.
 */
public class ServiceAreaResult internal constructor(
  internal val coreServiceAreaResult: CoreServiceAreaResult
) {

  /**
   * A list of [ServiceAreaFacility]s used when calculating service areas.
   */
  public val facilities: List<ServiceAreaFacility>
    get() = coreServiceAreaResult.getFacilities().convertToPublic()

  /**
   * A list of [strings][String] describing undesired conditions that arose during calculation.
   */
  public val messages: List<String>
    get() = coreServiceAreaResult.getMessages().convertToPublic()

  /**
   * A list of [PointBarrier]s used when calculating service areas.
   */
  public val pointBarriers: List<PointBarrier>
    get() = coreServiceAreaResult.getPointBarriers().convertToPublic()

  /**
   * A list of [PolygonBarrier]s used when calculating service areas.
   */
  public val polygonBarriers: List<PolygonBarrier>
    get() = coreServiceAreaResult.getPolygonBarriers().convertToPublic()

  /**
   * A list of [PolylineBarrier]s used when calculating service areas.
   */
  public val polylineBarriers: List<PolylineBarrier>
    get() = coreServiceAreaResult.getPolylineBarriers().convertToPublic()

  /**
   * Gets the resulting [ServiceAreaPolygon]s for a particular [facilityIndex].
   */
  public fun getResultPolygons(facilityIndex: Int): List<ServiceAreaPolygon> =
    coreServiceAreaResult.getResultPolygons(facilityIndex).convertToPublic()

  /**
   * Gets the resulting [ServiceAreaPolyline]s for a particular [facilityIndex].
   */
  public fun getResultPolylines(facilityIndex: Int): List<ServiceAreaPolyline> =
    coreServiceAreaResult.getResultPolylines(facilityIndex).convertToPublic()

  /**
   * Factory exposes the internal constructor as the way to wrap a core result. Unlike
   * ServiceAreaPolyline, this class has no cached fields, so a wrapper holds only the core
   * reference.
   */
  public object Factory : WrappingFactory<CoreServiceAreaResult, ServiceAreaResult>(::ServiceAreaResult)
}
