/*
 * Gesture callbacks for an IndoorsSurface. A scroll shifts the map offset by the finger's travel,
 * and a double tap passes its position and a factor of 2 to zoomToPosition. The offset changes
 * under the surface state's lock, and the painter is updated after that lock is released.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.SurfaceState;

/**
 * Drags the map with the finger and zooms in on a double tap.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final IndoorsSurface surface;

    public GestureListener(IndoorsSurface surface) {
        this.surface = surface;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        SurfaceState state = surface.surfaceState;
        synchronized (state) {
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them makes the map follow the finger.
            state.setMapXY(state.getMapX() - distanceX, state.getMapY() - distanceY);
            state.adjustMapPosition();
        }
        surface.updatePainter();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        surface.zoomToPosition(e.getX(), e.getY(), 2);
        return true;
    }
}
