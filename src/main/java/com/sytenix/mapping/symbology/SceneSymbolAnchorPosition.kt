/*
 * Maps the four core anchor position constants to public singleton objects. Each object holds its
 * core constant for writing to core, and Factory.convertToPublic chooses the object for a core
 * value read back.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSceneSymbolAnchorPosition

/**
 * Which point of a 3D marker symbol is placed at the location of its geometry.
 */
public sealed class SceneSymbolAnchorPosition(internal val coreSceneSymbolAnchorPosition: CoreSceneSymbolAnchorPosition) {

    public object Top : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.TOP)

    public object Bottom : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.BOTTOM)

    public object Center : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.CENTER)

    public object Origin : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.ORIGIN)

    internal object Factory {
        /**
         * The when lists every core constant and has no else, so a new core anchor position needs
         * a case here. Each constant always gives the same singleton, whatever order the objects
         * are declared in.
         */
        fun convertToPublic(coreSceneSymbolAnchorPosition: CoreSceneSymbolAnchorPosition): SceneSymbolAnchorPosition =
            when (coreSceneSymbolAnchorPosition) {
                CoreSceneSymbolAnchorPosition.TOP -> Top
                CoreSceneSymbolAnchorPosition.BOTTOM -> Bottom
                CoreSceneSymbolAnchorPosition.CENTER -> Center
                CoreSceneSymbolAnchorPosition.ORIGIN -> Origin
            }
    }
}
