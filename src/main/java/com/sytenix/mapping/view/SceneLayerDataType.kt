package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSceneLayerDataType

/**
 * The [SceneLayerDataType] indicates what kind of data was found in a scene layer.
 */
public sealed class SceneLayerDataType(internal val coreSceneLayerDataType: CoreSceneLayerDataType) {

    /**
     * Represents the type of [SceneObject] found.
     */
    public object SceneObject : SceneLayerDataType(CoreSceneLayerDataType.SCENEOBJECT)

    /**
     * Represents the type of [Point] data found.
     */
    public object Point : SceneLayerDataType(CoreSceneLayerDataType.POINT)

    /**
     * Represents the type of Integrated Mesh found.
     */
    public object IntegratedMesh : SceneLayerDataType(CoreSceneLayerDataType.INTEGRATEDMESH)

    /**
     * The data type could not be determined.
     */
    public object Unknown : SceneLayerDataType(CoreSceneLayerDataType.UNKNOWN)

    /**
     * Maps a core value back to the public singleton that carries it. This is the inverse of the
     * value each object passes to its constructor.
     */
    internal object Factory {
        /**
         * Always returns a shared object, so results can be compared with ===. Any core value
         * without a case here falls to else and throws IllegalArgumentException.
         */
        fun convertToPublic(coreSceneLayerDataType: CoreSceneLayerDataType): SceneLayerDataType = when (coreSceneLayerDataType) {
            CoreSceneLayerDataType.SCENEOBJECT -> SceneObject
            CoreSceneLayerDataType.POINT -> Point
            CoreSceneLayerDataType.INTEGRATEDMESH -> IntegratedMesh
            CoreSceneLayerDataType.UNKNOWN -> Unknown
            else -> throw IllegalArgumentException("Could not convert internal CoreSceneLayerDataType enum value to public type.")
        }
    }
}
