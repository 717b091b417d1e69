/*
 * Pinch zoom for an IndoorsSurface. Each scale event multiplies the zoom factor by the detector's
 * factor, clamps it to the state's limits, and shifts the offset so the point under the focus
 * stays put, all under the state's lock.
 */
package app.gesture;

import android.view.ScaleGestureDetector;

import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.SurfaceState;

/**
 * Pinch zoom around the gesture's focus, within the state's zoom limits; none in overview mode.
 */
public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final IndoorsSurface surface;
    public final int type;

    public ScaleListener(IndoorsSurface surface, int type) {
        this.surface = surface;
        this.type = type;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        SurfaceState state = surface.surfaceState;
        synchronized (state) {
            // Example: zoom 2, scale 1.5, maximum 2.5 gives 3, which is clamped to 2.5.
            float zoom = Math.min(Math.max(state.mapZoomFactor * detector.getScaleFactor(),
                    state.mapZoomFactorMinimum), state.mapZoomFactorMaximum);
            // f is the step that was actually applied, here 2.5 / 2 = 1.25; at a limit it is 1, so
            // the offset does not move.
            float f = zoom / state.mapZoomFactor;
            float fx = detector.getFocusX();
            float fy = detector.getFocusY();
            state.mapZoomFactor = zoom;
            // Example: focus 100, mapX 20, f 1.25 gives 100 - 80 × 1.25 = 0.
            state.setMapXY(fx - (fx - state.getMapX()) * f, fy - (fy - state.getMapY()) * f);
            state.adjustMapPosition();
        }
        surface.updatePainter();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false makes the detector skip onScale for this whole gesture.
        return !surface.surfaceState.overviewMode;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
