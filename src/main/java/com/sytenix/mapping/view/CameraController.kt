package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreCameraController

/**
 * A class that controls how the camera moves throughout the scene. The type of camera movement is
 * determined by the camera controller's type.
 */
public sealed class CameraController protected constructor(
    /**
     * The internal CoreCameraController used to implement the CameraController object.
     */
    internal val coreCameraController: CoreCameraController
) {
    /**
     * The type of camera controller. For example, [GlobeCameraController].
     */
    internal val objectType: CameraControllerType
        get() = CameraControllerType.Factory.convertToPublic(coreCameraController.objectType)

    /**
     * Conversion goes through CameraControllerFactory, which chooses the subclass wrapper from the
     * core object's type.
     */
    internal object Factory : CameraControllerFactory()
}
