/*
 * Paints the user marker as a surface overlay. initialize loads the dot and ring paints from the
 * painter configuration. paint converts the building position to canvas coordinates and draws a
 * fixed TEN_DP dot, with the accuracy ring under it.
 */
package app.surface;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.IndoorsSurfaceOverlayUtil;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;

/**
 * Draws the user's position: the accuracy circle and the position dot, when the position is known
 * and lies on the floor shown.
 */
public final class SurfaceUserLayer implements IndoorsSurfaceOverlay {
    public final Paint positionPaint = new Paint();
    public final Paint accuracyPaint = new Paint();

    @Override
    public void initialize(SurfacePainterConfiguration painterConfiguration) {
        painterConfiguration.getUserPositionCircleInlinePaintConfiguration().applyTo(positionPaint);
        painterConfiguration.getLargeCircleOutlinePaintConfiguration().applyTo(accuracyPaint);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void paint(Canvas c, SurfaceState state) {
        // Float.MAX_VALUE in either coordinate marks an unknown position. The marker is also
        // skipped when the floor shown is not the one the library last selected.
        if (state.userPositionX == Float.MAX_VALUE || state.userPositionY == Float.MAX_VALUE
                || state.currentTiles == null || state.currentFloor == null
                || state.lastFloorLevelSelectedByLibrary != state.currentFloor.getLevel()) {
            return;
        }
        IndoorsSurfaceOverlayUtil.CanvasCoordinate p =
                IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, state.userPositionX, state.userPositionY);
        // accuracy is in mm, like the position
        float radius = IndoorsSurfaceOverlayUtil.buildingDistanceToCanvasRelative(state, state.accuracy);
        // The ring is drawn first and only when it is wider than the dot, so the dot is always
        // painted over it.
        if (radius > SurfaceState.TEN_DP) {
            c.drawCircle(p.x, p.y, radius, accuracyPaint);
        }
        c.drawCircle(p.x, p.y, SurfaceState.TEN_DP, positionPaint);
    }
}
