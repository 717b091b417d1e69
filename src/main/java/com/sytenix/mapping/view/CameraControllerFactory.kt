/*
 * Turns an internal camera controller into its public wrapper by reading the core object's
 * reported type and handing it to the matching subclass factory. CameraController.Factory extends
 * this class, so conversions through the base type go through here.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreCameraController
import com.sytenix.internal.jni.CoreCameraControllerType
import com.sytenix.internal.jni.CoreGlobeCameraController
import com.sytenix.internal.jni.CoreOrbitGeoElementCameraController
import com.sytenix.internal.jni.CoreOrbitLocationCameraController
import com.sytenix.internal.jni.CoreTransformationMatrixCameraController
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Objects used for converting internal cameraController JNI types to public [CameraController] types.
 */
internal open class CameraControllerFactory : ArcGISFactory<CoreCameraController, CameraController>() {

    /**
     * A null input gives null. A type outside the four listed cases also gives null rather than
     * throwing, unlike CameraControllerType.Factory.
     */
    override fun convertToPublic(coreObject: CoreCameraController?): CameraController? {
        if (coreObject == null) {
            return null
        }
        // Each branch casts with `as`, which relies on objectType agreeing with the concrete core
        // class. A mismatch throws ClassCastException.
        return when (coreObject.objectType) {
            CoreCameraControllerType.GLOBECAMERACONTROLLER -> {
                // The !! assumes the subclass factory gives a non-null result for non-null input.
                // Otherwise a NullPointerException is thrown.
                GlobeCameraController.Factory.convertToPublic(coreObject as CoreGlobeCameraController)!!
            }
            CoreCameraControllerType.ORBITGEOELEMENTCAMERACONTROLLER -> {
                OrbitGeoElementCameraController.Factory.convertToPublic(coreObject as CoreOrbitGeoElementCameraController)!!
            }
            CoreCameraControllerType.ORBITLOCATIONCAMERACONTROLLER -> {
                OrbitLocationCameraController.Factory.convertToPublic(coreObject as CoreOrbitLocationCameraController)!!
            }
            CoreCameraControllerType.TRANSFORMATIONMATRIXCAMERACONTROLLER -> {
                TransformationMatrixCameraController.Factory.convertToPublic(coreObject as CoreTransformationMatrixCameraController)!!
            }
            // For other camera controller types
            else -> {null}
        }
    }
}
