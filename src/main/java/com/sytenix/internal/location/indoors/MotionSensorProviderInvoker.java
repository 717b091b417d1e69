/*
 * Wraps a MotionSensorProvider with a fixed selector so that one no-argument invoke() call fetches
 * one of four sensors from it, always the same one for a given instance.
 */
package com.sytenix.internal.location.indoors;

import w6.a_2;

public final class MotionSensorProviderInvoker implements a_2 {

    public final int kind;
    public final MotionSensorProvider provider;

    public MotionSensorProviderInvoker(MotionSensorProvider motionSensorProvider, int i) {
        this.kind = i;
        this.provider = motionSensorProvider;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 pick the accelerometer, gyroscope and magnetic field sensors; every
        // other value, such as 3, 7 or -1, falls to the rotation vector sensor.
        switch (this.kind) {
            case 0:
                return MotionSensorProvider.getAccelerometerSensor(this.provider);
            case 1:
                return MotionSensorProvider.getGyroscopeSensor(this.provider);
            case 2:
                return MotionSensorProvider.getMagneticFieldSensor(this.provider);
            default:
                return MotionSensorProvider.getRotationVectorSensor(this.provider);
        }
    }
}
