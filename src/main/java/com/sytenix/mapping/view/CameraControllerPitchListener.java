package com.sytenix.mapping.view;

import com.sytenix.internal.jni.CorePitchChangedCallbackListener;

/**
 * Pitch-change callback for two controller types. Kind 0 casts to the orbit geo-element
 * controller, and others to the orbit location controller.
 */
public final class CameraControllerPitchListener implements CorePitchChangedCallbackListener {
    public final int kind;
    public final CameraController controller;

    public CameraControllerPitchListener(CameraController cameraController, int i) {
        this.kind = i;
        this.controller = cameraController;
    }

    @Override // com.sytenix.internal.jni.CorePitchChangedCallbackListener
    public final void pitchChanged() {
        switch (this.kind) {
            case 0:
                OrbitGeoElementCameraController.notifyCameraPitchOffsetChanged((OrbitGeoElementCameraController) this.controller);
                return;
            // A kind and controller mismatch surfaces as ClassCastException only when pitch
            // changes.
            default:
                OrbitLocationCameraController.refreshCameraPitchOffset((OrbitLocationCameraController) this.controller);
                return;
        }
    }
}
