/*
 * Receives position callbacks from the locator and converts each coordinate to millimetre floats.
 * It then posts a PositionUpdateTask to the main thread, so the shared surface state is changed on
 * the UI thread. Start and stop only trigger a repaint.
 */
package app.surface;

import android.os.Handler;
import android.os.Looper;

import com.norlavik.locator.Coordinate2D;
import com.norlavik.locator.IFrontendPositionReceiver;

/** Handles any location updates */
public final class PositionReceiver extends IFrontendPositionReceiver {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
     * onUpdate.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final SurfaceLocationListener locationListener;

    public PositionReceiver(SurfaceLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onStart() {
        locationListener.surface.updatePainter();
    }

    @Override
    public void onUpdate(Coordinate2D coordinate2D, int z, int score) {

        final float positionX = (float) coordinate2D.getX().mm();
        final float positionY = (float) coordinate2D.getY().mm();

        this.handler.post(new PositionUpdateTask(this, positionX, positionY, z, score));
    }

    @Override
    public void onStop() {
        locationListener.surface.updatePainter();
    }
}
