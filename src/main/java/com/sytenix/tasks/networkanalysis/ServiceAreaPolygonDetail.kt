/*
 * Maps each of the three core polygon-detail values to a singleton subclass that keeps its core
 * value, so the chosen detail can be passed back to the core layer; Factory.convertToPublic does
 * the reverse lookup from core value to singleton.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaPolygonDetail

/**
 * The level of detail for service area polygons output by the task.
 */
public sealed class ServiceAreaPolygonDetail(
  internal val coreServiceAreaPolygonDetail: CoreServiceAreaPolygonDetail
) {

  public object Factory {
    /**
     * Always returns one of the shared singletons, so results can be compared by identity. Any
     * core value other than the three listed reaches the else branch and throws
     * IllegalArgumentException rather than returning null.
     */
    public fun convertToPublic(coreServiceAreaPolygonDetail: CoreServiceAreaPolygonDetail): ServiceAreaPolygonDetail =
      when (coreServiceAreaPolygonDetail) {
        CoreServiceAreaPolygonDetail.GENERALIZED -> Generalized
        CoreServiceAreaPolygonDetail.STANDARD -> Standard
        CoreServiceAreaPolygonDetail.HIGH -> High
        else -> { throw IllegalArgumentException("Could not convert internal CoreServiceAreaPolygonDetail enum value to public type.") }
      }
  }

  /**
   * Default generalization of the service area polygons.
   */
  public object Generalized : ServiceAreaPolygonDetail(CoreServiceAreaPolygonDetail.GENERALIZED)

  /**
   * Moderately detailed service area polygons.
   */
  public object Standard : ServiceAreaPolygonDetail(CoreServiceAreaPolygonDetail.STANDARD)

  /**
   * Highly detailed service area polygons.
   */
  public object High : ServiceAreaPolygonDetail(CoreServiceAreaPolygonDetail.HIGH)
}
