/*
 * When debugging is on and the displayed floor is the one the library last reported, each debug
 * candidate coordinate with a score below 200 is drawn as a red circle with its score printed to
 * the right. initialize sets up the two paints that paint uses. The circle radius is a fixed
 * building distance converted to canvas units, so it grows and shrinks with the map zoom.
 */
package app.surface;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.IndoorsSurfaceOverlayUtil;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;

import java.text.DecimalFormat;

/** draws the coordinates */
public final class DebugCoordinateOverlay implements IndoorsSurfaceOverlay {

    /**
     * The pattern "0" prints the score as a whole number with no decimal places.
     */
    public static final DecimalFormat scoreFormat = new DecimalFormat("0");

    public final Paint textPaint = new Paint();
    public final Paint circlePaint = new Paint();

    @Override
    public void initialize(SurfacePainterConfiguration painterConfiguration) {
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(40);

        painterConfiguration.getSolidRedFillPaintConfiguration().applyTo(this.circlePaint);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void paint(Canvas c, SurfaceState state) {
        if (!state.debugEnabled) {
            return;
        }

        if (state.currentFloor == null) {
            return;
        }

        // Candidates are drawn only on the floor where the library last located the user, so
        // browsing another floor shows none of them.
        if (state.lastFloorLevelSelectedByLibrary != state.currentFloor.getLevel()) {
            return;
        }

        for (Coordinate coordinate : state.debugCoordinates) {

            final IndoorsSurfaceOverlayUtil.CanvasCoordinate canvasCoordinate
                = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, coordinate);

            float dpScore = 250;

            int radiusScreen = (int) IndoorsSurfaceOverlayUtil.buildingDistanceToCanvasRelative(state, dpScore);

            if (coordinate.score < 200) {
                c.drawCircle(canvasCoordinate.x, canvasCoordinate.y, radiusScreen, circlePaint);
                c.drawText(scoreFormat.format(coordinate.score),
                    canvasCoordinate.x + radiusScreen,
                    canvasCoordinate.y,
                    textPaint);
            }
        }
    }
}
