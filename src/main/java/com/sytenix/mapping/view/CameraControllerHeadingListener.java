package com.sytenix.mapping.view;

import com.sytenix.internal.jni.CoreCameraControllerHeadingChangedCallbackListener;

/**
 * Heading-change callback shared by two controller types. Kind 0 needs an orbit geo-element
 * controller, and every other kind an orbit location controller.
 */
public final class CameraControllerHeadingListener implements CoreCameraControllerHeadingChangedCallbackListener {
    public final int kind;
    public final CameraController controller;

    public CameraControllerHeadingListener(CameraController cameraController, int i) {
        this.kind = i;
        this.controller = cameraController;
    }

    @Override // com.sytenix.internal.jni.CoreCameraControllerHeadingChangedCallbackListener
    public final void headingChanged() {
        switch (this.kind) {
            case 0:
                OrbitGeoElementCameraController.notifyCameraHeadingOffsetChanged((OrbitGeoElementCameraController) this.controller);
                return;
            // A controller of the wrong type for its kind throws ClassCastException only once a
            // heading change arrives.
            default:
                OrbitLocationCameraController.refreshCameraHeadingOffset((OrbitLocationCameraController) this.controller);
                return;
        }
    }
}
