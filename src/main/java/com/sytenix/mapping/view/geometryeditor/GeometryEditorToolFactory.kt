/*
 * Turns a core editor tool into the matching public subclass by reading its objectType, casting
 * the core object to that concrete core type and handing it to the subclass's own factory.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreFreehandTool
import com.sytenix.internal.jni.CoreGeometryEditorTool
import com.sytenix.internal.jni.CoreGeometryEditorToolType
import com.sytenix.internal.jni.CoreReticleVertexTool
import com.sytenix.internal.jni.CoreShapeTool
import com.sytenix.internal.jni.CoreVertexTool
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * @suppress
 */
internal open class GeometryEditorToolFactory : ArcGISFactory<CoreGeometryEditorTool, GeometryEditorTool>() {
    override fun convertToPublic(coreObject: CoreGeometryEditorTool?): GeometryEditorTool? {
        return coreObject?.let {
            when (it.objectType) {
                // The return inside let exits convertToPublic directly; a null input yields null,
                // a type not listed here yields null through the else branch, and !! throws if a
                // subclass factory returns null.
                CoreGeometryEditorToolType.FREEHANDTOOL -> return FreehandTool.Factory.convertToPublic(coreObject as CoreFreehandTool)!!
                CoreGeometryEditorToolType.RETICLEVERTEXTOOL -> return ReticleVertexTool.Factory.convertToPublic(coreObject as CoreReticleVertexTool)!!
                CoreGeometryEditorToolType.SHAPETOOL -> return ShapeTool.Factory.convertToPublic(coreObject as CoreShapeTool)!!
                CoreGeometryEditorToolType.VERTEXTOOL -> return VertexTool.Factory.convertToPublic(coreObject as CoreVertexTool)!!
                else -> null
            }
        }
    }
}
