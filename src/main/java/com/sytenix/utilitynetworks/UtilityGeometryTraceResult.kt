package com.sytenix.utilitynetworks

import com.sytenix.geometry.Multipoint
import com.sytenix.geometry.Polygon
import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CoreUtilityGeometryTraceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A trace result returned from a utility trace that defines the trace area of effect.
 *
 * @property multipoint the geometry result as a multipoint
 * @property polygon the geometry result as a polygon
 * @property polyline the geometry result as a polyline
 */
public class UtilityGeometryTraceResult internal constructor(internal val coreUtilityGeometryTraceResult: CoreUtilityGeometryTraceResult) :
    UtilityTraceResult(coreUtilityGeometryTraceResult) {

    /**
     * Each geometry is converted on first read and stored here, so later reads return that same
     * object without converting again.
     */
    private var _multipoint: Multipoint? = null
    private var _polygon: Polygon? = null
    private var _polyline: Polyline? = null

    /**
     * Once the cache is set, the core geometry is never read again for this property, and nothing
     * here clears the cache.
     */
    public val multipoint: Multipoint
        get() = _multipoint ?: Multipoint.Factory.convertToPublic(coreUtilityGeometryTraceResult.multipoint)!!.also {
            _multipoint = it
        }

    public val polygon: Polygon
        get() = _polygon ?: Polygon.Factory.convertToPublic(coreUtilityGeometryTraceResult.polygon)!!.also {
            _polygon = it
        }

    public val polyline: Polyline
        get() = _polyline ?: Polyline.Factory.convertToPublic(coreUtilityGeometryTraceResult.polyline)!!.also {
            _polyline = it
        }

    internal object Factory : WrappingFactory<CoreUtilityGeometryTraceResult, UtilityGeometryTraceResult>(::UtilityGeometryTraceResult)
}
