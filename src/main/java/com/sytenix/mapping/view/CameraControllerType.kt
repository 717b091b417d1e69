package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreCameraControllerType

/**
 * This describes the types of camera controllers used by a [SceneView].
 */
public sealed class CameraControllerType private constructor(
    /**
     * The internal CoreCameraControllerType used to implement the CameraControllerType object.
     */
    internal val coreCameraControllerType: CoreCameraControllerType,
) {
    /**
     * The CameraControllerType value for a [GlobeCameraController] camera controller.
     */
    public object GlobeCameraController : CameraControllerType(CoreCameraControllerType.GLOBECAMERACONTROLLER)

    /**
     * The CameraControllerType value for an [OrbitGeoElementCameraController] camera controller.
     */
    public object OrbitGeoElementCameraController : CameraControllerType(CoreCameraControllerType.ORBITGEOELEMENTCAMERACONTROLLER)

    /**
     * The CameraControllerType value for an [OrbitLocationCameraController] camera controller.
     */
    public object OrbitLocationCameraController : CameraControllerType(CoreCameraControllerType.ORBITLOCATIONCAMERACONTROLLER)

    /**
     * The CameraControllerType value for a [TransformationMatrixCameraController] camera controller.
     */
    public object TransformationMatrixCameraController : CameraControllerType(CoreCameraControllerType.TRANSFORMATIONMATRIXCAMERACONTROLLER)

    /**
     * The CameraControllerType value that represents an unknown [CameraController].
     */
    public object Unknown : CameraControllerType(CoreCameraControllerType.UNKNOWN)
    
    /**
     * Maps each core enum value to its singleton, so results can be compared by identity.
     */
    internal object Factory {
        fun convertToPublic(coreCameraControllerType: CoreCameraControllerType): CameraControllerType {
            when (coreCameraControllerType) {
                CoreCameraControllerType.GLOBECAMERACONTROLLER -> {
                    return GlobeCameraController
                }
                CoreCameraControllerType.ORBITGEOELEMENTCAMERACONTROLLER -> {
                    return OrbitGeoElementCameraController
                }
                CoreCameraControllerType.ORBITLOCATIONCAMERACONTROLLER -> {
                    return OrbitLocationCameraController
                }
                CoreCameraControllerType.TRANSFORMATIONMATRIXCAMERACONTROLLER -> {
                    return TransformationMatrixCameraController
                }
                // UNKNOWN becomes the Unknown object rather than an exception.
                CoreCameraControllerType.UNKNOWN -> {
                    return Unknown
                }
                else -> {
                    // A core value with no branch here throws instead of being mapped to Unknown,
                    // so each new core type needs its own branch.
                    throw IllegalArgumentException("Could not convert internal CoreCameraControllerType " +
                        "enum value to public type.")
                }
            }
        }
    }
}
