/*
 * Draws the current routing path over the map. Each segment whose two ends lie on the displayed
 * floor becomes a line. Where the path leaves that floor, an up or down icon is drawn. The first
 * and last points get start and end markers when they are on the displayed floor. initialize loads
 * the icons and the route paint from the painter configuration. Icon sizes are fixed building
 * distances in millimetres, converted through the tiles' millimetres per pixel and the zoom
 * factor, so the markers scale with the map.
 */
package app.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.IndoorsSurfaceOverlayUtil;
import com.norlavik.surface.library.IndoorsSurfaceOverlayUtil.CanvasCoordinate;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;

import java.util.List;

/** Renders the routing path */
public final class RoutingOverlay implements IndoorsSurfaceOverlay {

    public final Paint routePaint = new Paint();

    public Bitmap startIcon;

    public Bitmap endIcon;

    public Bitmap downIcon;

    public Bitmap upIcon;

    @Override
    public void initialize(SurfacePainterConfiguration painterConfiguration) {
        this.startIcon = painterConfiguration.getRoutingStart();
        this.endIcon = painterConfiguration.getRoutingEnd();
        this.downIcon = painterConfiguration.getRoutingDown();
        this.upIcon = painterConfiguration.getRoutingUp();

        painterConfiguration.getRoutingPathPaintConfiguration().applyTo(this.routePaint);
    }

    @Override
    public void destroy() {
        this.startIcon.recycle();
        this.endIcon.recycle();
    }

    @Override
    public void paint(Canvas c, SurfaceState state) {

        // Get the routing path
        final List<Coordinate> routingPath = state.getRoutingPath();
        // With no route there is nothing to draw; a path with fewer than two points also draws
        // nothing, because the loop starts at index 1.
        if (routingPath == null) {
            return;
        }

        for (int i = 1; i < routingPath.size(); i++) {
            Coordinate coordinate1 = routingPath.get(i - 1);
            Coordinate coordinate2 = routingPath.get(i);

            // in case both routingPath locations are on the current displayed floor draw a
            // line that shows the path
            if (state.currentFloor.getLevel() == coordinate2.z && state.currentFloor.getLevel() == coordinate1.z) {
                CanvasCoordinate canvasPosition2 = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, coordinate2);
                CanvasCoordinate canvasPosition1 = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, coordinate1);
                c.drawLine(canvasPosition1.x, canvasPosition1.y, canvasPosition2.x, canvasPosition2.y, this.routePaint);
            }

            // overlay an up or down icon in case we are changing floors at this position
            else if (state.currentFloor.getLevel() != coordinate2.z && state.currentFloor.getLevel() == coordinate1.z) {
                // The transition icon sits on the segment's start point, the last point on this
                // floor. Both up and down icons take their aspect ratio from upIcon.
                if (upIcon != null && downIcon != null) {
                    CanvasCoordinate canvasPosition1 = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, coordinate1);

                    // in mm
                    double userAreaWidth = 2000.0 / 1.5;

                    // draw the height of the icon in dp and make the width of the icon dependent on that
                    float heightOfUserAreaDp = (float) (userAreaWidth / state.currentTiles.getMmPerPixel() * state.mapZoomFactor);
                    // Example: 1333.3 mm at 10 mm per pixel and zoom 1.5 gives an icon 200 px
                    // tall, and a 64 by 128 icon is then 100 px wide.
                    float widthOfUserAreaDp =
                        (float) upIcon.getWidth() / upIcon.getHeight() * heightOfUserAreaDp;

                    // The rectangle is centred on the point where the path changes floor.
                    final RectF drawArea =
                        new RectF(
                            canvasPosition1.x - widthOfUserAreaDp / 2,
                            canvasPosition1.y - heightOfUserAreaDp / 2,
                            canvasPosition1.x + widthOfUserAreaDp / 2,
                            canvasPosition1.y + heightOfUserAreaDp / 2);

                    // draw the up or down icon
                    Bitmap s = null;
                    // Only coordinate1 is on the displayed floor here, so the two levels always
                    // differ and one icon is always chosen: up when the next point is higher, down
                    // when it is lower.
                    if (coordinate2.z > coordinate1.z) {
                        s = upIcon;
                    } else if (coordinate2.z < coordinate1.z) {
                        s = downIcon;
                    }
                    c.drawBitmap(s, null, drawArea, null);
                }
            }

            // in case origin or destination is on the current floor draw the start or end
            // icon
            if (startIcon != null && endIcon != null && (i == 1 || i == routingPath.size() - 1)) {
                // The start point is handled only in the pass with i == 1 and the end point only
                // in the last pass; for a two-point path both happen in the same pass.
                Coordinate pos = routingPath.get(i == 1 ? 0 : routingPath.size() - 1);
                CanvasCoordinate canvasPosition = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, pos);

                // Markers are sized to 2000 mm of building distance, larger than the 1333 mm
                // floor-change icon.
                double widthOfUserAreaMm = 2000;

                // draw the height of the icon in dp and make the width of the icon dependent on
                // that
                float heightOfUserAreaDp = (float) (widthOfUserAreaMm / state.currentTiles.getMmPerPixel() * state.mapZoomFactor);
                float widthOfUserAreaDp =
                    (float) startIcon.getWidth() / startIcon.getHeight() * heightOfUserAreaDp;

                // The rectangle sits above the point with its bottom edge centred on it, so the
                // marker stands on the location.
                final RectF drawArea =
                    new RectF(
                        canvasPosition.x - widthOfUserAreaDp / 2,
                        canvasPosition.y - heightOfUserAreaDp,
                        canvasPosition.x + widthOfUserAreaDp / 2,
                        canvasPosition.y);

                // The start marker is drawn only when the path's first point is on the displayed
                // floor.
                if (state.currentFloor.getLevel() == routingPath.get(0).z && i == 1 && startIcon != null) {
                    c.drawBitmap(startIcon, null, drawArea, null);
                }

                if (state.currentFloor.getLevel() == state.getRoutingPath().get(routingPath.size() - 1).z
                    && i == routingPath.size() - 1 && endIcon != null) {
                    CanvasCoordinate endPosition = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, routingPath.get(routingPath.size() - 1));
                    // drawArea was built around pos. For a two-point path pos is the start point,
                    // so the rectangle is shifted by the canvas distance to the end point;
                    // otherwise pos already is the end point and the shift is zero. The end icon
                    // reuses the startIcon aspect ratio.
                    drawArea.offset(endPosition.x - canvasPosition.x, endPosition.y - canvasPosition.y);
                    c.drawBitmap(endIcon, null, drawArea, null);
                }
            }
        }

    }
}
