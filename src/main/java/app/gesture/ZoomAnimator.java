/*
 * Runnable that zooms an IndoorsSurface by a total factor in 10 steps, 16 ms apart. Each step runs
 * under the state's lock and is followed by a painter update. The zoom grows geometrically, and
 * each step moves the offset the same way ScaleListener does for a pinch.
 */
package app.gesture;

import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.SurfaceState;

/**
 * Zooms by the factor in steps, keeping the point at (x, y) from the view's centre in place.
 */
public final class ZoomAnimator implements Runnable {
    public static final int STEPS = 10;

    public final IndoorsSurface surface;
    public final float factor;
    public final float x;
    public final float y;

    public ZoomAnimator(IndoorsSurface surface, float factor, float x, float y) {
        this.surface = surface;
        this.factor = factor;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        SurfaceState state = surface.surfaceState;
        // Example: width 800 and x 100 give fx 300.
        float fx = surface.getWidth() / 2f - x;
        float fy = surface.getHeight() / 2f - y;
        // Each step is computed from this start value, so rounding does not build up and step 10
        // ends at exactly start × factor.
        float startZoom = state.mapZoomFactor;
        for (int i = 1; i <= STEPS; i++) {
            synchronized (state) {
                // Example: factor 2 gives start × 2^0.5 ≈ 1.414 × start at step 5. Unlike
                // ScaleListener, this zoom is not clamped to the state's limits.
                float zoom = (float) (startZoom * Math.pow(factor, i / (double) STEPS));
                // f is the ratio to the zoom now in the state, and setMapXY applies it to the
                // offset.
                float f = zoom / state.mapZoomFactor;
                state.mapZoomFactor = zoom;
                state.setMapXY(fx - (fx - state.getMapX()) * f, fy - (fy - state.getMapY()) * f);
                state.adjustMapPosition();
            }
            surface.updatePainter();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupt ends the zoom after the steps already applied.
                return;
            }
        }
    }
}
