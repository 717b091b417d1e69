/*
 * Chooses the public element subclass for a core geometry editor element by its objectType, casts
 * the core object to the matching core subclass and hands it to that subclass's factory. A null
 * input or an unlisted type yields null.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorElement
import com.sytenix.internal.jni.CoreGeometryEditorElementType
import com.sytenix.internal.jni.CoreGeometryEditorGeometry
import com.sytenix.internal.jni.CoreGeometryEditorMidVertex
import com.sytenix.internal.jni.CoreGeometryEditorPart
import com.sytenix.internal.jni.CoreGeometryEditorVertex
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class GeometryEditorElementFactory :
    ArcGISFactory<CoreGeometryEditorElement, GeometryEditorElement>() {
    /**
     * Example: a core element reporting GEOMETRYEDITORVERTEX is cast to CoreGeometryEditorVertex
     * and wrapped by GeometryEditorVertex.Factory; if that factory returned null, the !! would
     * throw rather than pass null on.
     */
    override fun convertToPublic(coreObject: CoreGeometryEditorElement?): GeometryEditorElement? =
        coreObject?.let {
            when (it.objectType) {
                CoreGeometryEditorElementType.GEOMETRYEDITORGEOMETRY ->
                    GeometryEditorGeometry.Factory.convertToPublic(coreObject as CoreGeometryEditorGeometry)!!
                CoreGeometryEditorElementType.GEOMETRYEDITORMIDVERTEX ->
                    GeometryEditorMidVertex.Factory.convertToPublic(coreObject as CoreGeometryEditorMidVertex)!!
                CoreGeometryEditorElementType.GEOMETRYEDITORPART ->
                    GeometryEditorPart.Factory.convertToPublic(coreObject as CoreGeometryEditorPart)!!
                CoreGeometryEditorElementType.GEOMETRYEDITORVERTEX ->
                    GeometryEditorVertex.Factory.convertToPublic(coreObject as CoreGeometryEditorVertex)!!
                else -> null
            }
        }
}
