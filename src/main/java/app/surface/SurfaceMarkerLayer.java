/*
 * Paints zone outlines as a surface overlay. initialize copies the painter configuration's three
 * zone styles into the fill, frame and label paints, and it must run before paint, or the paints
 * keep their defaults. paint then takes each listed zone on the current floor and draws a closed
 * polygon, then the zone's name.
 */
package app.surface;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.norlavik.library.model.Zone;
import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.IndoorsSurfaceOverlayUtil;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks zones of the floor shown: all of them when paintAllZones is set, else the highlighted
 * ones; each as a filled, framed outline with its name at the centre.
 */
public final class SurfaceMarkerLayer implements IndoorsSurfaceOverlay {
    public final Paint innerPaint = new Paint();
    public final Paint framePaint = new Paint();
    public final Paint namePaint = new Paint();

    @Override
    public void initialize(SurfacePainterConfiguration painterConfiguration) {
        painterConfiguration.getZonePaintInnerPaintConfiguration().applyTo(innerPaint);
        painterConfiguration.getZonePaintFramePaintConfiguration().applyTo(framePaint);
        painterConfiguration.getZoneNamePaintConfiguration().applyTo(namePaint);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void paint(Canvas c, SurfaceState state) {
        // Without tiles or a current floor nothing is drawn, and this check also guards the
        // getLevel calls below.
        if (state.currentTiles == null || state.currentFloor == null) {
            return;
        }
        List<Zone> zones = new ArrayList<>();
        if (state.paintAllZones && state.zones != null) {
            zones.addAll(state.zones);
        }
        // Highlighted zones are appended after the full list, so they are drawn on top, and a zone
        // in more than one list is drawn once per list.
        zones.addAll(state.permHighlightedZones);
        zones.addAll(state.tempHighlightedZones);
        for (Zone zone : zones) {
            List<Coordinate> points = zone.getZonePoints();
            // Zones of other floors and zones without points are skipped, so the label division
            // below never divides by zero.
            if (zone.getFloorLevel() != state.currentFloor.getLevel() || points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            float sumX = 0;
            float sumY = 0;
            for (int i = 0; i < points.size(); i++) {
                IndoorsSurfaceOverlayUtil.CanvasCoordinate p =
                        IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                sumX += p.x;
                sumY += p.y;
            }
            path.close();
            // The fill is drawn before the frame, so the frame stays visible over it.
            c.drawPath(path, innerPaint);
            c.drawPath(path, framePaint);
            if (zone.getName() != null) {
                // The label sits at the mean of the vertices: canvas points (0,0), (4,0) and (4,2)
                // place it at (8/3, 2/3).
                c.drawText(zone.getName(), sumX / points.size(), sumY / points.size(), namePaint);
            }
        }
    }
}
