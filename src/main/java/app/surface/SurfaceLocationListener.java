/*
 * Turns locating-library events into surface state and repaints: candidate spreads, orientation,
 * position, floor changes, building loads and zone entries. Without dot-on-rails, position updates
 * go to a position smoother. With dot-on-rails, a route is requested from the last routed
 * position, and only one request runs at a time. Positions that arrive during a request are parked
 * in pendingPosition, and only the newest is kept. Several writes to the shared SurfaceState
 * happen inside blocks synchronized on that object, which PositionUpdateTask also locks.
 */
package app.surface;

import app.routing.RouteAToB;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.IndoorsLocationAdapter;
import com.norlavik.library.model.Building;
import com.norlavik.locator.Coordinate2D;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.locator.FrontendPositionSmoother;
import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.SurfaceState;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SurfaceLocationListener extends IndoorsLocationAdapter {

    public static final Logger LOG = LoggerFactory.getLogger(SurfaceLocationListener.class.getSimpleName());

    public PositionReceiver positionReceiver;

    public IndoorsSurface surface;

    public Building building;

    public boolean keepTempZones;

    public SurfaceState surfaceState;

    /**
     * Origin of the next route request: first set to the first position seen with rails enabled,
     * then to each position a route was requested to.
     */
    public Coordinate lastRoutedPosition;

    /**
     * Newest position received while a route request was running; each later one overwrites it.
     */
    public Coordinate pendingPosition;

    public boolean routeInProgress;

    /**
     * Time of the last repaint triggered by orientation, used to allow at most one such repaint
     * per 100 ms.
     */
    public long lastOrientationUpdateMillis;

    // smoothing dependent settings
    public boolean animating;
    public FrontendPositionSmoother positionSmoother;
    public Object lock;

    @Override
    public void onError(IndoorsException e) {
        // A not-calibrated error is not logged; every other error is.
        if (e.getErrorCode() != ErrorCode.LOCATING_DEVICE_NOT_CALIBRATED) {
            LOG.error("client received error", e);
        }
    }

    @Override
    public void candidateSpread(ArrayList<Coordinate> coordinates) {
        // don't repaint if old and new are equal
        if (coordinates.equals(surfaceState.debugCoordinates)) {
            return;
        }

        surfaceState.debugCoordinates = coordinates;
        surface.updatePainter();
    }

    @Override
    public void orientationUpdated(float orientation) {
        // don't repaint if old and new are equal
        if (surfaceState.userOrientationDegrees == orientation) {
            return;
        }

        surfaceState.userOrientationDegrees = orientation;

        // The orientation is always stored, but repaints are throttled. An update 50 ms after the
        // last repaint only changes state; the first update more than 100 ms after it repaints.
        if (lastOrientationUpdateMillis < System.currentTimeMillis() - 100) {
            lastOrientationUpdateMillis = System.currentTimeMillis();
            surface.updatePainter();
        }
    }

    @Override
    public void positionUpdated(final Coordinate coordinate, int accuracy) {
        // The raw coordinate is recorded before the validity check, so these fields also receive
        // the invalid marker values.
        surfaceState.actUserPositionX2 = coordinate.x;
        surfaceState.actUserPositionY2 = coordinate.y;

        // Integer.MAX_VALUE in x or y marks an unknown position. The user and actual positions are
        // then set to Float.MAX_VALUE and the update goes no further.
        final boolean invalid = coordinate.x == Integer.MAX_VALUE || coordinate.y == Integer.MAX_VALUE;

        if (invalid) {
            synchronized (surfaceState) {
                surfaceState.userPositionX = Float.MAX_VALUE;
                surfaceState.userPositionY = Float.MAX_VALUE;
                surfaceState.actUserPositionX = Float.MAX_VALUE;
                surfaceState.actUserPositionY = Float.MAX_VALUE;
            }

            return;
        }

        if (animating) {
            // we currently have an animating flag, all updates should be discarded
            return;
        }

        synchronized (surfaceState) {
            surfaceState.actUserPositionX = coordinate.x;
            surfaceState.actUserPositionY = coordinate.y;
        }

        if (surfaceState.dotOnRailsEnabled) {
            // The first position with rails enabled becomes the route origin, so when no route is
            // running the first request routes from that point to itself.
            if (lastRoutedPosition == null) {
                lastRoutedPosition = coordinate;
            }

            // while a routing step is in progress only the latest position is kept for further processing
            if (routeInProgress) {
                pendingPosition = coordinate;
            } else {
                requestRoute(coordinate, accuracy);
            }
        } else {
            Coordinate2D position =
                new Coordinate2D((float) coordinate.x, (float) coordinate.y, DistanceUnit.mm);

            // Without rails the smoother animates toward the new position in millimetres.
            positionSmoother.animTo(position, coordinate.z, accuracy);
        }
    }

    @Override
    public void changedFloor(int floor, String levelName) {
        synchronized (surfaceState) {
            // The library's floor is recorded even when no building is loaded or auto-select is
            // off, so overlays can still compare it with the displayed floor.
            surfaceState.lastFloorLevelSelectedByLibrary = floor;

            if (this.surfaceState.building == null) {
                LOG.error("lib wants to set floor but no map loaded");
            } else {
                if (surfaceState.autoSelect) {
                    surfaceState.setFloor(surfaceState.building.getFloorByLevel(floor));
                    surface.updatePainter();
                }
            }
        }
    }

    @Override
    public void buildingLoaded(Building building) {
        synchronized (surfaceState) {
            // reset the state for the newly loaded building
            surfaceState.reset();
            // MIN_VALUE stands for no floor reported yet for this building, so overlays that match
            // it against the displayed floor draw nothing until changedFloor runs.
            surfaceState.lastFloorLevelSelectedByLibrary = Integer.MIN_VALUE;
            surfaceState.setRoutingPath(null);

            // setBuilding runs on the first load or when the building id differs; reloading a
            // building with the same id skips it.
            if (this.building == null || building.getId() != this.building.getId()) {
                surfaceState.setBuilding(building);
            }

            this.building = building;
        }

        surface.updatePainter();

        // The zone lists are emptied outside the lock, then zones for the building are requested
        // asynchronously with SurfaceZonesCallback as the receiver.
        surfaceState.zones = new ArrayList<>();
        surfaceState.tempHighlightedZones.clear();
        surfaceState.permHighlightedZones.clear();

        IndoorsFactory.getInstance().getZones(building, new SurfaceZonesCallback(this));
    }

    public void requestRoute(Coordinate coordinate, int accuracy) {
        // routeInProgress is set before the request is issued, so positions that arrive meanwhile
        // are parked. lastRoutedPosition moves to the new coordinate right after issuing, which
        // makes it the origin of the next request.
        this.routeInProgress = true;
        RouteAToB routeAToB = new RouteAToB(this, coordinate, accuracy);

        // route and execute the callback with accuracy
        IndoorsFactory.getInstance().getRouteAToB(this.lastRoutedPosition, coordinate, routeAToB);

        this.lastRoutedPosition = coordinate;
    }

    @Override
    public void enteredZones(List zone) {
        // With keepTempZones the entered zones replace the temporary highlights; otherwise the
        // temporary highlights are emptied.
        if (keepTempZones) {
            surfaceState.tempHighlightedZones = zone;
        } else
            surfaceState.tempHighlightedZones.clear();
    }
}
