package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreServiceAreaTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Some reads are cached after the first access: the two maps, the spatial reference and the start
 * time. Every other property converts from the core object again on each read.
 */
public class ServiceAreaTaskInfo internal constructor(
  internal val coreServiceAreaTaskInfo: CoreServiceAreaTaskInfo,
) {
  /**
   * Stays uninitialized until costAttributes is first read. After that, every read returns this
   * same map.
   */
  private lateinit var _costAttributes: MutableDictionaryImpl<String, CostAttribute>

  /**
   * Null means either not read yet or the core has no spatial reference. In both cases the next
   * read asks the core again.
   */
  private var _outputSpatialReference: SpatialReference? = null

  /**
   * Filled on the first read of restrictionAttributes and returned unchanged afterwards.
   */
  private lateinit var _restrictionAttributes: MutableDictionaryImpl<String, RestrictionAttribute>

  /**
   * A null start time is stored as null, so it is looked up again on every read.
   */
  private var _startTime: Instant? = null

  /**
   * Gets a list of accumulate attribute names supported by the service area task.
   */
  public val accumulateAttributeNames: List<String>
    get() = coreServiceAreaTaskInfo.accumulateAttributeNames.convertToPublic()

  /**
   * Gets a collection of cost attributes indexed by name supported by the service area task.
   */
  public val costAttributes: Map<String, CostAttribute>
    get() {
      // converted once, then cached
      if (!::_costAttributes.isInitialized) {
        // A single conversion is made here, so later reads return the same map without converting
        // again.
        _costAttributes = coreServiceAreaTaskInfo.costAttributes.convertToPublic()
      }
      // Always initialized at this point, because the check above fills it on the first call.
      return _costAttributes
    }

  /**
   * Gets a list of default impedance cutoffs supported by the service area task. It indicates how far the service
   * area extends in every direction from each starting location. Cutoffs are specified as doubles.
   */
  public val defaultImpedanceCutoffs: List<Double>
    get() = coreServiceAreaTaskInfo.defaultImpedanceCutoffs.convertToPublic()

  /**
   * Gets the default travel mode name for the service area task.
   */
  public val defaultTravelModeName: String
    get() = coreServiceAreaTaskInfo.defaultTravelModeName

  /**
   * Gets a default polygon cutoff geometry supported by the service area task.
   */
  public val geometryAtCutoff: ServiceAreaPolygonCutoffGeometry
    get() = ServiceAreaPolygonCutoffGeometry.Factory.convertToPublic(coreServiceAreaTaskInfo.geometryAtCutoff)

  /**
   * Gets a default polygon overlap geometry supported by the service area task.
   */
  public val geometryAtOverlap: ServiceAreaOverlapGeometry
    get() = ServiceAreaOverlapGeometry.Factory.convertToPublic(coreServiceAreaTaskInfo.geometryAtOverlap)

  /**
   * Gets the maximum distance (in meters) that each specified locations can be from the network data to be included
   * in the solve.
   */
  public val maxLocatingDistance: Double
    get() = coreServiceAreaTaskInfo.maxLocatingDistance

  /**
   * Gets the name of the transportation network used by the service area task.
   */
  public val networkName: String
    get() = coreServiceAreaTaskInfo.networkName

  /**
   * Gets a default spatial reference into which the output geometry locations should be projected.
   */
  public val outputSpatialReference: SpatialReference?
    get() = _outputSpatialReference
      ?: SpatialReference.Factory.convertToPublic(coreServiceAreaTaskInfo.outputSpatialReference)
        .also { _outputSpatialReference = it }

  /**
   * Gets a default polygon buffer distance in linear units (meters) used in case of point barriers.
   */
  public val polygonBufferDistance: Double
    get() = coreServiceAreaTaskInfo.polygonBufferDistance

  /**
   * Gets a default polygon detail supported by the service area task.
   */
  public val polygonDetail: ServiceAreaPolygonDetail
    get() = ServiceAreaPolygonDetail.Factory.convertToPublic(coreServiceAreaTaskInfo.polygonDetail)

  /**
   * Gets a collection of restriction attributes supported by the service area task, indexed by name.
   */
  public val restrictionAttributes: Map<String, RestrictionAttribute>
    get() {
      // converted once, then cached
      if (!::_restrictionAttributes.isInitialized) {
        // Converted from the core once. Repeated reads return the same map without going back to
        // the core.
        _restrictionAttributes = coreServiceAreaTaskInfo.restrictionAttributes.convertToPublic()
      }
      // Cannot throw an uninitialized-property error, because the branch above has just assigned
      // it.
      return _restrictionAttributes
    }

  /**
   * Gets a whether polygons are returned by the service area task by default.
   */
  public val returnPolygons: Boolean
    get() = coreServiceAreaTaskInfo.returnPolygons

  /**
   * Gets a whether polylines are returned by the service area task by default.
   */
  public val returnPolylines: Boolean
    get() = coreServiceAreaTaskInfo.returnPolylines

  /**
   * Gets a default time start for the service area task
   */
  public val startTime: Instant?
    get() = _startTime
      ?: coreServiceAreaTaskInfo.startTime?.getInstant()
        .also { _startTime = it }

  /**
   * Gets a default list of restriction usage parameter values supported by the service area task.
   */
  public val supportedRestrictionUsageParameterValues: List<String>
    get() = coreServiceAreaTaskInfo.supportedRestrictionUsageParameterValues.convertToPublic()

  /**
   * Gets a default travel direction to use when evaluating incidents.
   */
  public val travelDirection: TravelDirection
    get() = TravelDirection.Factory.convertToPublic(coreServiceAreaTaskInfo.travelDirection)

  /**
   * Gets a default list of travel modes supported by the service area task.
   */
  public val travelModes: List<TravelMode>
    get() = coreServiceAreaTaskInfo.travelModes.convertToPublic()

  /**
   * Provides a static object for converting core service area task infos to public service area task infos.
   *
   * @hide
   */
  public object Factory : WrappingFactory<CoreServiceAreaTaskInfo, ServiceAreaTaskInfo>(::ServiceAreaTaskInfo)
}
