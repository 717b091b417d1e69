package com.sytenix.mapping.view;

import com.sytenix.internal.jni.CoreDistanceChangedCallbackListener;

/**
 * Distance-change callback shared by two controller types. Kind 0 expects an orbit geo-element
 * controller, and any other kind an orbit location controller.
 */
public final class CameraControllerDistanceListener implements CoreDistanceChangedCallbackListener {
    public final int kind;
    public final CameraController controller;

    public CameraControllerDistanceListener(CameraController cameraController, int i) {
        this.kind = i;
        this.controller = cameraController;
    }

    @Override // com.sytenix.internal.jni.CoreDistanceChangedCallbackListener
    public final void distanceChanged() {
        switch (this.kind) {
            case 0:
                OrbitGeoElementCameraController.notifyCameraDistanceChanged((OrbitGeoElementCameraController) this.controller);
                return;
            // A mismatched controller fails with ClassCastException only when a distance change is
            // reported.
            default:
                OrbitLocationCameraController.refreshCameraDistance((OrbitLocationCameraController) this.controller);
                return;
        }
    }
}
