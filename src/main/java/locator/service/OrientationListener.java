/*
 * Converts locator heading updates from radians to degrees, adjusts them for the service's
 * orientation mode, and broadcasts the heading and its variance to clients under the broadcaster's
 * lock.
 */
package locator.service;

import android.os.Bundle;
import android.os.Message;

import app.protocol.LocationBroadcaster;

import com.norlavik.locator.IOrientationListener;

public final class OrientationListener extends IOrientationListener {
    public final LocalizationService service;

    public OrientationListener(LocalizationService localizationService) {
        this.service = localizationService;
    }

    @Override // com.norlavik.locator.IOrientationListener
    public final void onOrientationChange(double angle, double variance) {
        // Radians become degrees. The variance is in squared units, so it is scaled by (180/π)²;
        // for example, 0.01 rad² becomes about 32.8 deg².
        double angleInDegreeCounterClockwisePositive = angle * 180.0d / 3.141592653589793d;
        double angleVariance = Math.pow(180.0d / 3.141592653589793d, 2.0d);
        double varianceInDegreeSquare = angleVariance * variance;
        LocalizationService localizationService = this.service;
        int mode = localizationService.orientationMode;
        // Modes 2, 3 and 4 shift the heading by +90, -180 and -90 degrees; any other mode leaves
        // it unchanged. For example, π/2 in mode 2 gives 180.
        if (mode == 2) {
            angleInDegreeCounterClockwisePositive += 90.0d;
        } else if (mode == 3) {
            angleInDegreeCounterClockwisePositive -= 180.0d;
        } else if (mode == 4) {
            angleInDegreeCounterClockwisePositive -= 90.0d;
        }
        LocationBroadcaster locationBroadcaster = localizationService.state;
        synchronized (locationBroadcaster) {
            // The broadcaster's latitude and longitude fields receive the heading and its
            // variance, which are then sent as floats in message 25.
            locationBroadcaster.latitude = angleInDegreeCounterClockwisePositive;
            locationBroadcaster.longitude = varianceInDegreeSquare;
            Bundle bundle = new Bundle();
            bundle.putFloat("orientation", (float) locationBroadcaster.latitude);
            bundle.putFloat("orientationVariance", (float) locationBroadcaster.longitude);
            Message message = Message.obtain(null, 25);
            message.setData(bundle);
            locationBroadcaster.broadcast(message);
        }
    }
}
