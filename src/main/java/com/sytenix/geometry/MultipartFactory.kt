/*
 * Selects the public polygon or polyline wrapper for a native multipart geometry from its reported
 * geometry type.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryType
import com.sytenix.internal.jni.CoreMultipart
import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.wrapping.ArcGISFactory

/** Factory for the [Multipart] class and its derived classes. */
internal open class MultipartFactory :
    ArcGISFactory<CoreMultipart, Multipart>() {
    /**
     * Null input and any type other than polygon or polyline return null. The two known types must
     * convert to non-null, or !! throws.
     */
    override fun convertToPublic(coreObject: CoreMultipart?): Multipart? =
        when (coreObject?.objectType) {
            CoreGeometryType.POLYGON -> Polygon.Factory.convertToPublic(
                coreObject as CorePolygon
            )!!

            CoreGeometryType.POLYLINE -> Polyline.Factory.convertToPublic(
                coreObject as CorePolyline
            )!!

            else -> null
        }
}
