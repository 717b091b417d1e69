/*
 * Turns a native multipart builder into the matching public polygon or polyline builder, chosen by
 * its reported builder type.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryBuilderType
import com.sytenix.internal.jni.CoreMultipartBuilder
import com.sytenix.internal.jni.CorePolygonBuilder
import com.sytenix.internal.jni.CorePolylineBuilder
import com.sytenix.internal.wrapping.ArcGISFactory

/** Factory for the [MultipartBuilder] class and its derived classes. */
internal open class MultipartBuilderFactory :
    ArcGISFactory<CoreMultipartBuilder, MultipartBuilder<*>>() {
    /**
     * Each cast relies on the reported type agreeing with the native class. A null builder or any
     * other type returns null, and a null from a subfactory throws through !!.
     */
    override fun convertToPublic(coreObject: CoreMultipartBuilder?): MultipartBuilder<*>? =
        when (coreObject?.objectType) {
            CoreGeometryBuilderType.POLYGONBUILDER -> PolygonBuilder.Factory.convertToPublic(
                coreObject as CorePolygonBuilder
            )!!

            CoreGeometryBuilderType.POLYLINEBUILDER -> PolylineBuilder.Factory.convertToPublic(
                coreObject as CorePolylineBuilder
            )!!

            else -> null
        }
}
